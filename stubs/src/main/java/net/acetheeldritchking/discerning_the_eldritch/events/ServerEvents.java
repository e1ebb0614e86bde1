// Stand-in for Discerning the Eldritch's ServerEvents: its xp handler doubles the xp gained.
package net.acetheeldritchking.discerning_the_eldritch.events;

import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;

public class ServerEvents {
    public static void onExperienceGainedEvent(PlayerXpEvent.XpChange event) {
        event.setAmount(event.getAmount() * 2);
    }
}

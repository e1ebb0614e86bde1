package com.caldalia.enchantpatches.mixin;

import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips DTE's onExperienceGainedEvent handler when the event's player is on the client side,
 * so the handler body only runs on the server.
 */
@Pseudo
@Mixin(targets = "net.acetheeldritchking.discerning_the_eldritch.events.ServerEvents", remap = false)
public class DteXpEventMixin {

    /**
     * Pseudo lets this apply only when the target class is present; cancelling at HEAD skips the
     * whole handler body.
     */
    @Inject(method = "onExperienceGainedEvent", at = @At("HEAD"), cancellable = true, remap = false)
    private static void enchantpatches$skipClientSide(PlayerXpEvent.XpChange event, CallbackInfo ci) {
        // Client-side events are dropped, so the body runs only for server-side players.
        if (event.getEntity().level().isClientSide()) {
            ci.cancel();
        }
    }
}

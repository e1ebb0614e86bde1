// Stand-in for FTB Essentials' /nick command.
package dev.ftb.mods.ftbessentials.commands.impl.chat;

public class NicknameCommand {
    /** 1 when the nickname is set, 0 when it is too long. */
    public int nickname(String nickname) {
        return nickname.length() > 30 ? 0 : 1;
    }
}

package com.caldalia.enchantpatches.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Raises FTB Essentials' /nick length limit from 30 to 100 by replacing the
 * int constant 30 in NicknameCommand.nickname().
 */
@Mixin(targets = "dev.ftb.mods.ftbessentials.commands.impl.chat.NicknameCommand", remap = false)
public class NicknameCommandMixin {

    /**
     * Every int constant 30 in nickname() is replaced, not only the length check.
     */
    @ModifyConstant(method = "nickname",
                    constant = @Constant(intValue = 30))
    private int caldalia$raiseNickLength(int original) {
        return 100;
    }
}

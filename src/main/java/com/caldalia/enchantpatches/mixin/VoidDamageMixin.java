package com.caldalia.enchantpatches.mixin;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Moves the void-damage threshold by replacing the int constant 64 in
 * Entity.checkBelowWorld with 132.
 */
@Mixin(value = Entity.class, remap = false)
public class VoidDamageMixin {

    /**
     * Every int constant 64 in checkBelowWorld is replaced with 132.
     */
    @ModifyConstant(
            method = "checkBelowWorld",
            constant = @Constant(intValue = 64)
    )
    private int caldalia$extendVoidThreshold(int original) {
        return 132;
    }
}

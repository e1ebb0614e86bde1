/*
 * Two HEAD injections into Create's static BacktankUtil methods intercept a null entity before the
 * original body runs. When the entity is non-null, neither callback sets a value, so the original
 * method proceeds unchanged.
 */
package com.caldalia.enchantpatches.mixin;

import com.simibubi.create.content.equipment.armor.BacktankUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Create's BacktankUtil: return safe defaults for a null entity:
 * canAbsorbDamage(null) → false, getAllWithAir(null) → empty list.
 */
@Mixin(value = BacktankUtil.class, remap = false)
public abstract class BacktankUtilNullGuardMixin {

    @Inject(method = "canAbsorbDamage", at = @At("HEAD"), cancellable = true)
    private static void caldalia$nullAbsorb(
            LivingEntity entity,
            int usesPerTank,
            CallbackInfoReturnable<Boolean> cir) {
        if (entity == null) {
            // Setting a return value on a cancellable callback cancels the target, so the original
            // canAbsorbDamage never receives the null entity.
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "getAllWithAir", at = @At("HEAD"), cancellable = true)
    private static void caldalia$nullGetAll(
            LivingEntity entity,
            CallbackInfoReturnable<List<ItemStack>> cir) {
        if (entity == null) {
            // Each call gets its own new list, so nothing is shared between calls.
            cir.setReturnValue(new ArrayList<>());
        }
    }
}

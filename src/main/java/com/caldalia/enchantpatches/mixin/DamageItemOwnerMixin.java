package com.caldalia.enchantpatches.mixin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.EnchantedItemInUse;
import net.minecraft.world.item.enchantment.effects.DamageItem;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * When the enchanted item's owner is a living entity that is not a server player,
 * damage the item through that owner and skip the original DamageItem.apply.
 */
@Mixin(value = DamageItem.class, remap = false)
public abstract class DamageItemOwnerMixin {

    /**
     * Runs at HEAD and cancels only for non-player living owners, so players and ownerless items
     * reach the original apply unchanged.
     */
    @Inject(method = "apply", at = @At("HEAD"), cancellable = true)
    private void caldalia$passRealWearer(
            ServerLevel serverLevel,
            int level,
            EnchantedItemInUse item,
            Entity entity,
            Vec3 pos,
            CallbackInfo ci) {
        LivingEntity owner = item.owner();
        if (owner == null || owner instanceof ServerPlayer) {
            // Players and ownerless items keep the original behaviour.
            return;
        }
        // The mixin class is merged into DamageItem at runtime, so this cast succeeds there.
        DamageItem self = DamageItem.class.cast(this);
        // The level-based amount is truncated toward zero, e.g. 1.9 becomes 1 point of damage.
        int damage = (int) self.amount().calculate(level);
        // The owner is passed as the wearer, so durability loss and the break callback go through
        // that entity.
        item.itemStack().hurtAndBreak(damage, serverLevel, owner, item.onBreak());
        ci.cancel();
    }
}

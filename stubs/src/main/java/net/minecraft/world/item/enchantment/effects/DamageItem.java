// Stand-in for Minecraft's DamageItem enchantment effect: damages the stack through a player owner.
package net.minecraft.world.item.enchantment.effects;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.enchantment.EnchantedItemInUse;
import net.minecraft.world.item.enchantment.LevelBasedValue;
import net.minecraft.world.phys.Vec3;

public record DamageItem(LevelBasedValue amount) {
    public void apply(ServerLevel serverLevel, int level, EnchantedItemInUse item, Entity entity, Vec3 pos) {
        // Skips owners that are not players, unlike Minecraft, which damages the stack anyway and
        // passes no player.
        if (item.owner() instanceof ServerPlayer player) {
            item.itemStack().hurtAndBreak((int) amount.calculate(level), serverLevel, player, item.onBreak());
        }
    }
}

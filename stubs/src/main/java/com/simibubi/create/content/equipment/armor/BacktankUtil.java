// Stand-in for Create's BacktankUtil: the backtanks an entity wears.
package com.simibubi.create.content.equipment.armor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class BacktankUtil {
    public static boolean canAbsorbDamage(LivingEntity entity, int usesPerTank) {
        return !getAllWithAir(entity).isEmpty();
    }

    public static List<ItemStack> getAllWithAir(LivingEntity entity) {
        // Returns every armor stack, with none of Create's check for backtanks with air left.
        return new ArrayList<>(entity.getArmorSlots());
    }
}

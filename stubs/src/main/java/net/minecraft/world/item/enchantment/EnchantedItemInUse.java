// Stand-in for Minecraft's EnchantedItemInUse: an enchanted stack, its owner and what to do when it breaks.
package net.minecraft.world.item.enchantment;

import java.util.function.Consumer;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record EnchantedItemInUse(ItemStack itemStack, LivingEntity owner, Consumer<Item> onBreak) {
}

// Stand-in for Minecraft's ItemStack: an item and the damage it has taken.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public class ItemStack {
    private final Item item;
    private int damage;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    public int getDamageValue() {
        return damage;
    }

    /**
     * Skips Unbreaking and never shrinks the broken stack, both of which Minecraft does.
     */
    public void hurtAndBreak(int amount, ServerLevel level, LivingEntity wearer, Consumer<Item> onBreak) {
        damage += amount;
        if (damage >= item.getMaxDamage()) {
            onBreak.accept(item);
        }
    }
}

// Stand-in for Minecraft's LivingEntity: health that hurt lowers, and armor slots.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final List<ItemStack> armorSlots = new ArrayList<>();
    private float health = 20;

    public LivingEntity(Level level) {
        super(level);
    }

    /**
     * Always applies the damage and returns true, unlike Minecraft, whose hurt can refuse damage
     * and return false.
     */
    public boolean hurt(DamageSource source, float amount) {
        actuallyHurt(source, amount);
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        health -= amount;
    }

    public float getHealth() {
        return health;
    }

    public List<ItemStack> getArmorSlots() {
        return armorSlots;
    }
}

// Stand-in for Minecraft's LevelBasedValue: a value that depends on the enchantment level.
package net.minecraft.world.item.enchantment;

public interface LevelBasedValue {
    float calculate(int level);
}

// Stand-in for Minecraft's ArmorItem: an item of an armor material.
package net.minecraft.world.item;

import net.minecraft.core.Holder;

public class ArmorItem extends Item {
    private final Holder<ArmorMaterial> material;

    public ArmorItem(Holder<ArmorMaterial> material, int maxDamage) {
        super(maxDamage);
        this.material = material;
    }

    public Holder<ArmorMaterial> getMaterial() {
        return material;
    }
}

// Stand-in for Alex's Mobs' LayerKangarooArmor renderer layer.
package com.github.alexthe666.alexsmobs.client.render.layer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class LayerKangarooArmor {
    public static ResourceLocation getArmorResource(Entity entity, ItemStack stack, EquipmentSlot slot, String type) {
        // Always null in this stub, unlike Alex's Mobs, which builds the armor texture location.
        return null;
    }
}

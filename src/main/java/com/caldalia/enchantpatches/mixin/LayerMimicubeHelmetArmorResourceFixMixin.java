package com.caldalia.enchantpatches.mixin;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

/**
 * Replaces AlexsMobs's LayerMimicubeHelmet.getArmorResource: the layer-1 armor texture
 * location is built from the armor material's key (or from the item id when the material
 * has no key), with an optional "_type" suffix, and cached by its full path.
 */
@Mixin(targets = "com.github.alexthe666.alexsmobs.client.render.layer.LayerMimicubeHelmet", remap = false)
public class LayerMimicubeHelmetArmorResourceFixMixin {

    /**
     * A plain HashMap with no locking, shared by every caller of this method.
     */
    private static final Map<String, ResourceLocation> ARMOR_TEXTURE_RES_MAP = Maps.newHashMap();

    /**
     * @reason Build the armor texture location from the material key or item id. See class javadoc.
     */
    @Overwrite
    public static ResourceLocation getArmorResource(
            Entity entity,
            ItemStack stack,
            EquipmentSlot slot,
            @Nullable String type
    ) {
        // The cast throws if the stack does not hold an ArmorItem.
        ArmorItem item = (ArmorItem) stack.getItem();
        Optional<? extends ResourceKey<?>> materialKey = item.getMaterial().unwrapKey();
        String texture;
        String domain;
        if (materialKey.isPresent()) {
            // The key's namespace is the domain, unless its path holds a colon.
            texture = materialKey.get().location().getPath();
            domain = materialKey.get().location().getNamespace();
            int idx = texture.indexOf(':');
            if (idx != -1) {
                domain = texture.substring(0, idx);
                texture = texture.substring(idx + 1);
            }
        } else {
            // The item id is used when the material has no key; its namespace becomes the texture
            // domain.
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
            domain = id.getNamespace();
            texture = id.getPath();
        }
        // Only layer 1 is ever built, e.g. domain "minecraft", texture "iron", type null gives
        // "minecraft:textures/models/armor/iron_layer_1.png".
        String file = String.format(
                "%s:textures/models/armor/%s_layer_%d%s.png",
                domain, texture, 1, type == null ? "" : String.format("_%s", type)
        );
        ResourceLocation res = ARMOR_TEXTURE_RES_MAP.get(file);
        if (res == null) {
            // parse throws on characters that are invalid in a resource location, and nothing is
            // cached in that case.
            res = ResourceLocation.parse(file);
            ARMOR_TEXTURE_RES_MAP.put(file, res);
        }
        return res;
    }
}

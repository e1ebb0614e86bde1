// Stand-in for Minecraft's Registry: the ids that values were registered under.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<T, ResourceLocation> keys = new HashMap<>();

    public static <T> T register(Registry<? super T> registry, ResourceLocation id, T value) {
        registry.keys.put(value, id);
        return value;
    }

    /**
     * An unregistered value gives null here, whereas Minecraft's defaulted item registry gives its
     * default id.
     */
    public ResourceLocation getKey(T value) {
        return keys.get(value);
    }
}

/*
 * Filters each Vec3 passed to Entity.setDeltaMovement before the method body uses it. A vector
 * with any non-finite component becomes zero. A vector longer than the cap is rescaled to the cap
 * with its direction kept. Any other vector is returned as the same object.
 */
package com.caldalia.enchantpatches.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Hard cap on entity speed: motion passed to setDeltaMovement is scaled down to
 * at most 12 blocks/tick, and motion with a non-finite component becomes zero.
 */
@Mixin(value = Entity.class, remap = false)
public class EntityVelocityClampMixin {

    /**
     * Measured in blocks per tick; the code compares squared values against it.
     */
    private static final double MAX_SPEED_PER_TICK = 12.0;

    @ModifyVariable(
            method = "setDeltaMovement(Lnet/minecraft/world/phys/Vec3;)V",
            at = @At("HEAD"),
            argsOnly = true
    )
    private Vec3 caldalia$clampDeltaMovement(Vec3 motion) {
        if (motion == null) return motion;
        double x = motion.x;
        double y = motion.y;
        double z = motion.z;
        // A NaN would make every comparison false and slip past the length check, so such motion
        // is zeroed.
        if (!Double.isFinite(x) || !Double.isFinite(y) || !Double.isFinite(z)) {
            return Vec3.ZERO;
        }
        double lenSq = x * x + y * y + z * z;
        double maxSq = MAX_SPEED_PER_TICK * MAX_SPEED_PER_TICK;
        // Comparing squared lengths skips a square root for the common in-range case.
        if (lenSq <= maxSq) return motion;
        // For example, motion (30, 0, 40) has length 50, so scale = 12/50 = 0.24 and the result is
        // (7.2, 0, 9.6).
        double scale = MAX_SPEED_PER_TICK / Math.sqrt(lenSq);
        return new Vec3(x * scale, y * scale, z * scale);
    }
}

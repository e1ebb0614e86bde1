// Stand-in for Minecraft's Entity: a level, a height, a motion and a rotation.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Level level;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean removed;
    public double y;
    public float yRot;
    public float xRot;

    public Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    /**
     * Adds the raw deltas, unlike Minecraft, which scales them by 0.15 and clamps xRot to -90..90.
     */
    public void turn(double yRot, double xRot) {
        this.yRot += (float) yRot;
        this.xRot += (float) xRot;
    }

    public void checkBelowWorld() {
        if (y < level().getMinBuildHeight() - 64) {
            removed = true;
        }
    }

    public boolean isRemoved() {
        return removed;
    }
}

// Stand-in for Cataclysm's Sandstorm_Projectile.
package com.github.L_Ender.cataclysm.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Sandstorm_Projectile {
    public final Level level;
    public final LivingEntity caster;
    public final Vec3 position;
    public final float damage;

    public Sandstorm_Projectile(Level level, LivingEntity caster, Vec3 position, float damage) {
        this.level = level;
        this.caster = caster;
        this.position = position;
        this.damage = damage;
    }

    /** Gone from the version the patch is for; declared only so that the spell compiles. */
    public Sandstorm_Projectile(LivingEntity caster, double x, double y, double z, Level level, float damage) {
        throw new NoSuchMethodError("Sandstorm_Projectile.<init>(LivingEntity, double, double, double, Level, float)");
    }
}

/*
 * Rewrites one object-creation site inside the spell's projectile summoning. The target is named
 * by string and remapping is off, so the class and method names must match exactly as written.
 */
package com.caldalia.enchantpatches.mixin;

import com.github.L_Ender.cataclysm.entity.projectile.Sandstorm_Projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Redirects the Sandstorm_Projectile constructor call in DesertWindsSpell.summonSandstormProjectile
 * to the (Level, caster, Vec3, damage) constructor.
 */
@Mixin(targets = "net.acetheeldritchking.cataclysm_spellbooks.spells.sand.DesertWindsSpell", remap = false)
public class DesertWindsSpellMixin {

    /**
     * The handler's parameters must follow the targeted constructor descriptor in order: caster,
     * x, y, z, level, damage.
     */
    @Redirect(
        method = "summonSandstormProjectile",
        at = @At(value = "NEW", target = "(Lnet/minecraft/world/entity/LivingEntity;DDDLnet/minecraft/world/level/Level;F)Lcom/github/L_Ender/cataclysm/entity/projectile/Sandstorm_Projectile;")
    )
    private Sandstorm_Projectile caldalia$fixSandstormProjectileConstructor(
            LivingEntity caster, double x, double y, double z, Level level, float damage) {
        // The three coordinates are packed into one Vec3 position, and the other arguments pass
        // through unchanged. For example, (caster, 1.0, 64.0, -3.5, level, 6f) becomes (level,
        // caster, Vec3(1.0, 64.0, -3.5), 6f).
        return new Sandstorm_Projectile(level, caster, new Vec3(x, y, z), damage);
    }
}

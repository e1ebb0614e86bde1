// Stand-in for Cataclysm Spellbooks' DesertWindsSpell.
package net.acetheeldritchking.cataclysm_spellbooks.spells.sand;

import com.github.L_Ender.cataclysm.entity.projectile.Sandstorm_Projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class DesertWindsSpell {
    public Sandstorm_Projectile summonSandstormProjectile(Level level, LivingEntity caster, double x, double y, double z, float damage) {
        return new Sandstorm_Projectile(caster, x, y, z, level, damage);
    }
}

/*
 * Adds null checks at the start of two static BacktankUtil methods, returning a neutral result
 * instead of running the original body when the entity is null.
 */
package your.pkg.mixin;

import com.simibubi.create.content.equipment.armor.BacktankUtil;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = BacktankUtil.class, remap = false)
public abstract class BacktankUtilNullGuardMixin {
    @Inject(method = "canAbsorbDamage", at = @At("HEAD"), cancellable = true)
    private static void caldalia$nullAbsorb(LivingEntity entity, int usesPerTank,
                                               CallbackInfoReturnable<Boolean> cir) {
        // Setting a return value on this cancellable HEAD injection skips the original method, so
        // a null entity absorbs no damage.
        if (entity == null) cir.setReturnValue(false);
    }

    @Inject(method = "getAllWithAir", at = @At("HEAD"), cancellable = true)
    private static void caldalia$nullGetAll(LivingEntity entity,
                                               CallbackInfoReturnable<java.util.List<net.minecraft.world.item.ItemStack>> cir) {
        // An empty list means callers see no air-holding items when the entity is null.
        if (entity == null) cir.setReturnValue(new java.util.ArrayList<>());
    }

}

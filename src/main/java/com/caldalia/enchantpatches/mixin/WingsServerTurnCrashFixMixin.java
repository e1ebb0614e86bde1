package com.caldalia.enchantpatches.mixin;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels at the RETURN of Entity.turn() on the server side, so a turn hook
 * such as the Wings mod's does not run there. Applied with priority 500.
 */
@Mixin(value = Entity.class, priority = 500, remap = false)
public class WingsServerTurnCrashFixMixin {

    /**
     * Cancelling at RETURN does not undo the rotation already applied; it only stops injections
     * that the lower priority places after this one.
     */
    @Inject(method = "turn(DD)V", at = @At("RETURN"), cancellable = true)
    private void caldalia$skipWingsTurnHookOnServer(double yRot, double xRot, CallbackInfo ci) {
        Entity self = (Entity) (Object) this;
        // Only server-side entities are cut short; on the client the method and its hooks finish
        // normally.
        if (!self.level().isClientSide()) {
            ci.cancel();
        }
    }
}

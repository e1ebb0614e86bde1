// Stand-in for another mod's mixin: a default-priority hook at the RETURN of Entity.turn.
package com.caldalia.enchantpatches.stubs.turnhook;

import com.caldalia.enchantpatches.stubs.TurnHook;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = Entity.class, remap = false)
public class EntityTurnHookMixin {
    @Inject(method = "turn(DD)V", at = @At("RETURN"))
    private void turnhook$onTurn(double yRot, double xRot, CallbackInfo ci) {
        TurnHook.calls++;
    }
}

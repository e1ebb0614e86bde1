package com.caldalia.enchantpatches.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Guards {@link LivingEntity#hurt(DamageSource, float)} on the server to bound
 * re-entrant damage recursion within a single call chain. An entity already
 * being hurt further up the chain is not hurt again.
 *
 * <p>Per-thread state: depth (max 4) and a hard budget (max 64 hurts per
 * top-level chain) — whichever runs out first stops the chain.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityHurtRecursionGuardMixin {

    private static final int CALDALIA_MAX_HURT_DEPTH = 4;

    private static final int CALDALIA_MAX_HURTS_PER_CHAIN = 64;

    /**
     * The stack and the budget are per thread, so separate server threads never share chains.
     */
    private static final ThreadLocal<Deque<LivingEntity>> CALDALIA_HURT_STACK =
            ThreadLocal.withInitial(ArrayDeque::new);

    /**
     * A one-element array lets the count be changed in place without calling set on the
     * ThreadLocal.
     */
    private static final ThreadLocal<int[]> CALDALIA_CHAIN_BUDGET =
            ThreadLocal.withInitial(() -> new int[]{0});

    @WrapMethod(method = "hurt")
    private boolean caldalia$guardHurt(DamageSource source, float amount, Operation<Boolean> original) {
        LivingEntity self = (LivingEntity) (Object) this;
        // The client side bypasses the guard entirely and does not touch the per-thread state.
        if (self.level().isClientSide()) {
            return original.call(source, amount);
        }

        Deque<LivingEntity> stack = CALDALIA_HURT_STACK.get();
        int[] used = CALDALIA_CHAIN_BUDGET.get();

        // An empty stack marks a new top-level chain, so the budget resets here and only here.
        if (stack.isEmpty()) {
            used[0] = 0;
        }
        // With a depth of 4, a fifth nested hurt is refused and reports no damage dealt.
        if (stack.size() >= CALDALIA_MAX_HURT_DEPTH) {
            return false;
        }
        if (used[0] >= CALDALIA_MAX_HURTS_PER_CHAIN) {
            return false;
        }
        // Compares by identity, so the same entity cannot be re-hurt anywhere up the chain.
        for (LivingEntity e : stack) {
            if (e == self) {
                return false;
            }
        }

        // The budget counts every accepted hurt in the chain, including ones whose frames have
        // already returned.
        used[0]++;
        stack.push(self);
        try {
            return original.call(source, amount);
        } finally {
            // Popping in finally keeps the stack balanced even when the original throws.
            stack.pop();
        }
    }
}

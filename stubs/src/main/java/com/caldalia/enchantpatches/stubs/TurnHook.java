// Stand-in for another mod's turn hook: counts the calls of its Entity.turn mixin.
package com.caldalia.enchantpatches.stubs;

public class TurnHook {
    public static int calls;
}

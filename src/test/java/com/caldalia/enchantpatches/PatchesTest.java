/*
 * Checks, as JUnit tests, how the game and mod classes must behave once loaded: capped and cleaned
 * entity velocity, a fixed void depth, bounded nested hurt calls on the server, a client-only turn
 * hook, item damage through an enchantment effect, and mod methods that handle nulls,
 * constructors, sides, chunk claims, armor textures and nickname length. The fixtures are one
 * server level, one client level, one damage source and an iron armor stack, and most tests build
 * fresh entities on them. Static state that outlives a test, such as the TurnHook counter and the
 * reservoir chunk map, is read against a baseline or under keys that no other test uses.
 */
package com.caldalia.enchantpatches;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldalia.enchantpatches.stubs.TurnHook;
import com.github.L_Ender.cataclysm.entity.projectile.Sandstorm_Projectile;
import com.github.alexthe666.alexsmobs.client.render.layer.LayerKangarooArmor;
import com.github.alexthe666.alexsmobs.client.render.layer.LayerMimicubeHelmet;
import com.simibubi.create.content.equipment.armor.BacktankUtil;

import dev.ftb.mods.ftbessentials.commands.impl.chat.NicknameCommand;

import flaxbeard.immersivepetroleum.common.world.FeatureReservoir;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.acetheeldritchking.cataclysm_spellbooks.spells.sand.DesertWindsSpell;
import net.acetheeldritchking.discerning_the_eldritch.events.ServerEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantedItemInUse;
import net.minecraft.world.item.enchantment.effects.DamageItem;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent.XpChange;

import org.junit.jupiter.api.Test;

class PatchesTest {
    /**
     * Server-side fixture: ServerLevel passes false to Level, and the bare name overworld parses
     * to minecraft:overworld.
     */
    private static final ServerLevel SERVER = level("overworld");
    /**
     * Client-side fixture: the true flag is the opposite of what ServerLevel passes, so
     * server-only rules must not apply here.
     */
    private static final Level CLIENT = new Level(true);
    private static final DamageSource SOURCE = new DamageSource();
    /**
     * Its material key minecraft:iron is what the texture tests expect to see as iron_layer_1.png
     * under the minecraft namespace.
     */
    private static final ItemStack IRON_PLATE = new ItemStack(new ArmorItem(
            new Holder<>(new ResourceKey<>(ResourceLocation.parse("minecraft:iron"))), 100));

    /**
     * Each call builds a new level, but ResourceKey and ResourceLocation are records, so two
     * levels with the same name share one dimension key and therefore share reservoir claims.
     */
    private static ServerLevel level(String dimension) {
        return new ServerLevel(new ResourceKey<>(ResourceLocation.parse(dimension)));
    }

    @Test
    void velocityIsCappedAt12BlocksPerTick() {
        Entity entity = new Entity(SERVER);
        // A vertical speed of 24 must come back as 12, still pointing straight up, rather than
        // being rejected or zeroed.
        entity.setDeltaMovement(new Vec3(0, 24, 0));
        assertEquals("(0.0, 12.0, 0.0)", entity.getDeltaMovement().toString());
    }

    @Test
    void velocityWithinTheCapIsKeptAndNonFiniteBecomesZero() {
        Entity entity = new Entity(SERVER);
        Vec3 slow = new Vec3(3, 4, 0);
        entity.setDeltaMovement(slow);
        // A length of 5 (a 3-4-5 triangle) is within the cap, so the very same object must come
        // back, not an equal copy.
        assertSame(slow, entity.getDeltaMovement());
        // A NaN component is not clamped; it replaces the whole motion with the shared ZERO
        // constant.
        entity.setDeltaMovement(new Vec3(0, Double.NaN, 0));
        assertSame(Vec3.ZERO, entity.getDeltaMovement());
    }

    @Test
    void voidThresholdIs132BelowTheMinimumBuildHeight() {
        Entity above = new Entity(SERVER);
        Entity below = new Entity(SERVER);
        // Taking -64 as the minimum build height puts the threshold at -196, so y -195 must
        // survive the check and y -197 must be removed.
        above.y = -64 - 131;
        below.y = -64 - 133;
        above.checkBelowWorld();
        below.checkBelowWorld();
        assertFalse(above.isRemoved());
        assertTrue(below.isRemoved());
    }

    /** A living entity whose hurt runs {@code then} inside the guarded call. */
    private static class Chained extends LivingEntity {
        /**
         * Defaults to a no-op, so the last entity of a chain hurts without starting another call.
         */
        Runnable then = () -> { };

        Chained(Level level) {
            super(level);
        }

        @Override
        protected void actuallyHurt(DamageSource source, float amount) {
            super.actuallyHurt(source, amount);
            then.run();
        }
    }

    /**
     * Links length entities so that each one's actuallyHurt hurts the next, hurts only the first,
     * and returns how many took damage; with length 6 the last hurt is nested six calls deep.
     */
    private static long hurtChain(Level level, int length) {
        List<Chained> chain = Stream.generate(() -> new Chained(level)).limit(length).toList();
        for (int i = 0; i + 1 < length; i++) {
            Chained next = chain.get(i + 1);
            // next is read into a local first because the lambda may only capture effectively
            // final variables, not the loop index i.
            chain.get(i).then = () -> next.hurt(SOURCE, 1);
        }
        chain.get(0).hurt(SOURCE, 1);
        // Health below 20 marks an entity whose hurt landed, since each starts at 20 and takes 1
        // damage.
        return chain.stream().filter(entity -> entity.getHealth() < 20).count();
    }

    @Test
    void hurtThatHurtsItselfAgainDealsDamageOnce() {
        Chained entity = new Chained(SERVER);
        // Starts true so that assertFalse proves the inner call ran and returned false, rather
        // than never running.
        boolean[] inner = {true};
        entity.then = () -> inner[0] = entity.hurt(SOURCE, 1);
        assertTrue(entity.hurt(SOURCE, 1));
        assertFalse(inner[0]);
        assertEquals(19, entity.getHealth());
    }

    @Test
    void hurtChainsAreBoundedOnTheServerOnly() {
        // With 6 nested hurts, only the first 4 land on the server, while all 6 land on the
        // client.
        assertEquals(4, hurtChain(SERVER, 6));
        assertEquals(6, hurtChain(CLIENT, 6));

        Chained top = new Chained(SERVER);
        List<Chained> others = Stream.generate(() -> new Chained(SERVER)).limit(100).toList();
        // These 100 hurts sit side by side under one outer hurt rather than nested, so the bound
        // counts calls made inside the outer call, not just depth.
        top.then = () -> others.forEach(other -> other.hurt(SOURCE, 1));
        top.hurt(SOURCE, 1);
        // 63 of the 100 land, and after the outer hurt returns the last of them can be hurt, so
        // the limit lasts only for that outer call.
        assertEquals(63, others.stream().filter(other -> other.getHealth() < 20).count());
        assertTrue(others.get(99).hurt(SOURCE, 1));

        Chained failing = new Chained(SERVER);
        failing.then = () -> {
            throw new IllegalStateException();
        };
        // The exception from then must reach the caller rather than be swallowed, and the guard
        // must still be released, since the next hurt on the same entity succeeds.
        assertThrows(IllegalStateException.class, () -> failing.hurt(SOURCE, 1));
        failing.then = () -> { };
        assertTrue(failing.hurt(SOURCE, 1));
    }

    @Test
    void turnHookRunsOnTheClientOnly() {
        Entity server = new Entity(SERVER);
        // TurnHook.calls is static and may already count earlier client turns, so the test
        // compares against this baseline.
        int calls = TurnHook.calls;
        server.turn(10, 5);
        // The rotation itself still applies on the server: turn(10, 5) must leave yRot at 10.
        assertEquals(10, server.yRot);
        // No call is counted on the server; the RETURN hook in EntityTurnHookMixin must run only
        // for a client-side entity.
        assertEquals(calls, TurnHook.calls);
        new Entity(CLIENT).turn(10, 5);
        assertEquals(calls + 1, TurnHook.calls);
    }

    @Test
    void damageItemDamagesThroughANonPlayerOwner() {
        ItemStack stack = new ItemStack(new Item(1));
        List<Item> broken = new ArrayList<>();
        LivingEntity owner = new LivingEntity(SERVER);
        // The amount 1.9 is cut to the whole number 1, and the owner is a LivingEntity that is not
        // a player.
        new DamageItem(level -> 1.9f).apply(SERVER, 1, new EnchantedItemInUse(stack, owner, broken::add), owner, Vec3.ZERO);
        assertEquals(1, stack.getDamageValue());
        // The break callback receives the stack's item exactly once, so damaging through this
        // owner also reports the break.
        assertEquals(List.of(stack.getItem()), broken);
    }

    @Test
    void damageItemLeavesPlayersAndOwnerlessItemsToTheOriginal() {
        ItemStack held = new ItemStack(new Item(5));
        ItemStack ownerless = new ItemStack(new Item(5));
        DamageItem effect = new DamageItem(level -> 2);
        effect.apply(SERVER, 1, new EnchantedItemInUse(held, new ServerPlayer(SERVER), item -> { }), null, Vec3.ZERO);
        effect.apply(SERVER, 1, new EnchantedItemInUse(ownerless, null, item -> { }), null, Vec3.ZERO);
        // The player-held stack takes the full 2 damage, while the stack with no owner stays at 0.
        assertEquals(2, held.getDamageValue());
        assertEquals(0, ownerless.getDamageValue());
    }

    @Test
    void backtankUtilAnswersANullEntity() {
        assertFalse(BacktankUtil.canAbsorbDamage(null, 1));
        assertTrue(BacktankUtil.getAllWithAir(null).isEmpty());
    }

    @Test
    void backtankUtilGivesAFreshListAndKeepsRealEntities() {
        // Adding to the list returned for null must not show up in the next call, so each call
        // gives its own empty list.
        BacktankUtil.getAllWithAir(null).add(IRON_PLATE);
        assertTrue(BacktankUtil.getAllWithAir(null).isEmpty());
        LivingEntity diver = new LivingEntity(SERVER);
        diver.getArmorSlots().add(IRON_PLATE);
        // A real entity still goes through the normal lookup: one worn stack gives true and a
        // one-element list.
        assertTrue(BacktankUtil.canAbsorbDamage(diver, 1));
        assertEquals(List.of(IRON_PLATE), BacktankUtil.getAllWithAir(diver));
    }

    @Test
    void desertWindsUsesTheLevelFirstSandstormConstructor() {
        LivingEntity caster = new LivingEntity(SERVER);
        // The caster-first six-argument constructor of Sandstorm_Projectile throws
        // NoSuchMethodError, so getting a projectile back shows the level-first constructor was
        // used.
        Sandstorm_Projectile sandstorm = new DesertWindsSpell().summonSandstormProjectile(SERVER, caster, 1, 2, 3, 6);
        assertSame(SERVER, sandstorm.level);
        assertSame(caster, sandstorm.caster);
        // The separate x, y and z arguments must arrive as one Vec3, and the damage of 6 must
        // arrive unchanged.
        assertEquals("(1.0, 2.0, 3.0)", sandstorm.position.toString());
        assertEquals(6, sandstorm.damage);
    }

    @Test
    void xpHandlerRunsForServerSidePlayersOnly() {
        XpChange client = new XpChange(new Player(CLIENT), 10);
        XpChange server = new XpChange(new ServerPlayer(SERVER), 10);
        ServerEvents.onExperienceGainedEvent(client);
        ServerEvents.onExperienceGainedEvent(server);
        // The handler doubles xp only for the ServerPlayer on the server level: 10 becomes 20
        // there and stays 10 for the client player.
        assertEquals(10, client.getAmount());
        assertEquals(20, server.getAmount());
    }

    @Test
    void reservoirPlaceClaimsItsChunk() {
        ServerLevel nether = level("the_nether");
        // Block (1, 40, 1) lies in chunk (0, 0), since 1 >> 4 is 0 for both x and z.
        assertTrue(new FeatureReservoir().place(new FeaturePlaceContext<>(nether, new BlockPos(1, 40, 1), null)));
        assertTrue(FeatureReservoir.generatedReservoirChunks.containsEntry(nether.dimension(), new ChunkPos(0, 0)));
    }

    @Test
    void reservoirChunkIsClaimedOncePerDimension() {
        ServerLevel end = level("the_end");
        FeatureReservoir feature = new FeatureReservoir();
        // -20 >> 4 is -2 because the shift rounds down, so this claims chunk (-2, 0) in the end;
        // its result is not checked.
        feature.place(new FeaturePlaceContext<>(end, new BlockPos(-20, 40, 0), null));
        // -30 >> 4 is also -2 and 15 >> 4 is 0, so this block falls in the same chunk and must be
        // refused.
        assertFalse(feature.place(new FeaturePlaceContext<>(end, new BlockPos(-30, 40, 15), null)));
        // The same block in the nether has a different dimension key, so its chunk is still free.
        assertTrue(feature.place(new FeaturePlaceContext<>(level("the_nether"), new BlockPos(-20, 40, 0), null)));
    }

    @Test
    void kangarooArmorTextureComesFromTheMaterialKey() {
        // Built from the material key minecraft:iron: its namespace, then textures/models/armor/,
        // the path iron and _layer_1.png, with no suffix because type is null.
        assertEquals("minecraft:textures/models/armor/iron_layer_1.png",
                LayerKangarooArmor.getArmorResource(null, IRON_PLATE, EquipmentSlot.CHEST, null).toString());
    }

    @Test
    void mimicubeHelmetTextureComesFromTheMaterialKey() {
        assertEquals("minecraft:textures/models/armor/iron_layer_1.png",
                LayerMimicubeHelmet.getArmorResource(null, IRON_PLATE, EquipmentSlot.HEAD, null).toString());
    }

    /**
     * Matches both static getArmorResource methods, so the loop below runs the same checks on each
     * through method references.
     */
    private interface ArmorLayer {
        ResourceLocation getArmorResource(Entity entity, ItemStack stack, EquipmentSlot slot, String type);
    }

    @Test
    void armorTextureRulesHoldForBothLayers() {
        // This material holder has no key, so the texture name must fall back to the id the item
        // was registered under, somemod:copper_plate.
        ItemStack copperPlate = new ItemStack(Registry.register(BuiltInRegistries.ITEM,
                ResourceLocation.parse("somemod:copper_plate"), new ArmorItem(new Holder<>(null), 100)));
        // The bronze material key gives the namespace somemod, which shows the namespace comes
        // from the key and is not fixed to minecraft.
        ItemStack bronzePlate = new ItemStack(new ArmorItem(new Holder<>(new ResourceKey<>(ResourceLocation.parse("somemod:bronze"))), 100));
        for (ArmorLayer layer : List.<ArmorLayer>of(LayerKangarooArmor::getArmorResource, LayerMimicubeHelmet::getArmorResource)) {
            assertEquals("minecraft:textures/models/armor/iron_layer_1_overlay.png",
                    layer.getArmorResource(null, IRON_PLATE, EquipmentSlot.HEAD, "overlay").toString());
            assertEquals("somemod:textures/models/armor/copper_plate_layer_1.png",
                    layer.getArmorResource(null, copperPlate, EquipmentSlot.HEAD, null).toString());
            assertEquals("somemod:textures/models/armor/bronze_layer_1.png",
                    layer.getArmorResource(null, bronzePlate, EquipmentSlot.HEAD, null).toString());
            // Two lookups with the same stack, slot and type must return the identical object, so
            // results are reused rather than rebuilt.
            assertSame(layer.getArmorResource(null, copperPlate, EquipmentSlot.HEAD, null),
                    layer.getArmorResource(null, copperPlate, EquipmentSlot.HEAD, null));
            // An uppercase type puts a capital O in the path, which ResourceLocation's character
            // check rejects with IllegalArgumentException.
            assertThrows(IllegalArgumentException.class, () -> layer.getArmorResource(null, IRON_PLATE, EquipmentSlot.HEAD, "Overlay"));
            // A plain Item is not an ArmorItem, so the lookup fails with ClassCastException
            // instead of returning a default.
            assertThrows(ClassCastException.class, () -> layer.getArmorResource(null, new ItemStack(new Item(1)), EquipmentSlot.HEAD, null));
        }
    }

    @Test
    void nicknamesUpTo100CharactersAreAccepted() {
        NicknameCommand command = new NicknameCommand();
        // The limit is 100: 100 characters return 1 (set) and 101 return 0, well above the 30 that
        // NicknameCommand checks.
        assertEquals(1, command.nickname("n".repeat(100)));
        assertEquals(0, command.nickname("n".repeat(101)));
    }
}

// Example that plays the game's part: run with the loader agent, it calls each patched method once and
// prints what came back.
package com.caldalia.enchantpatches.stubs;

import com.github.alexthe666.alexsmobs.client.render.layer.LayerKangarooArmor;
import com.github.alexthe666.alexsmobs.client.render.layer.LayerMimicubeHelmet;
import com.simibubi.create.content.equipment.armor.BacktankUtil;

import dev.ftb.mods.ftbessentials.commands.impl.chat.NicknameCommand;

import flaxbeard.immersivepetroleum.common.world.FeatureReservoir;

import net.acetheeldritchking.cataclysm_spellbooks.spells.sand.DesertWindsSpell;
import net.acetheeldritchking.discerning_the_eldritch.events.ServerEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantedItemInUse;
import net.minecraft.world.item.enchantment.effects.DamageItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;

public class Example {
    public static void main(String[] args) {
        ServerLevel overworld = new ServerLevel(new ResourceKey<>(ResourceLocation.parse("overworld")));
        LivingEntity zombie = new LivingEntity(overworld);
        zombie.setDeltaMovement(new Vec3(0, 24, 0));
        System.out.println("Velocity cap: (0, 24, 0) becomes " + zombie.getDeltaMovement());
        zombie.y = -150;
        zombie.checkBelowWorld();
        System.out.println("Void threshold: removed at y -150: " + zombie.isRemoved());
        boolean[] inner = new boolean[1];
        LivingEntity thorny = new LivingEntity(overworld) {
            @Override
            protected void actuallyHurt(DamageSource source, float amount) {
                super.actuallyHurt(source, amount);
                inner[0] = hurt(source, amount);
            }
        };
        thorny.hurt(new DamageSource(), 1);
        System.out.println("Hurt recursion guard: health " + thorny.getHealth() + ", inner hurt " + inner[0]);
        zombie.turn(10, 0);
        System.out.println("Server turn: yRot " + zombie.yRot + ", turn hook calls " + TurnHook.calls);
        ItemStack sword = new ItemStack(new Item(5));
        new DamageItem(level -> 1.9f).apply(overworld, 1, new EnchantedItemInUse(sword, zombie, item -> { }), zombie, Vec3.ZERO);
        System.out.println("Damage through the owner: damage " + sword.getDamageValue());
        System.out.println("Backtank null guard: " + BacktankUtil.canAbsorbDamage(null, 1) + ", " + BacktankUtil.getAllWithAir(null));
        System.out.println("Sandstorm at " + new DesertWindsSpell().summonSandstormProjectile(overworld, zombie, 1, 2, 3, 5).position);
        PlayerXpEvent.XpChange xp = new PlayerXpEvent.XpChange(new Player(new Level(true)), 10);
        ServerEvents.onExperienceGainedEvent(xp);
        System.out.println("Client-side xp event: amount stays " + xp.getAmount());
        FeatureReservoir reservoir = new FeatureReservoir();
        System.out.println("Reservoir claim: " + reservoir.place(new FeaturePlaceContext<>(overworld, new BlockPos(1, 60, 1), null))
                + ", then in that chunk " + reservoir.place(new FeaturePlaceContext<>(overworld, new BlockPos(9, 60, 9), null)));
        ItemStack plate = new ItemStack(new ArmorItem(new Holder<>(new ResourceKey<>(ResourceLocation.parse("iron"))), 240));
        System.out.println("Kangaroo armor: " + LayerKangarooArmor.getArmorResource(zombie, plate, EquipmentSlot.CHEST, null));
        System.out.println("Mimicube helmet: " + LayerMimicubeHelmet.getArmorResource(zombie, plate, EquipmentSlot.HEAD, "overlay"));
        System.out.println("Nickname of 100 characters: " + new NicknameCommand().nickname("n".repeat(100)));
    }
}

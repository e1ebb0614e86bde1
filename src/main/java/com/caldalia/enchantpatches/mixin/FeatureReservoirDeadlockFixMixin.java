/*
 * Each chunk of each dimension triggers a reservoir scan at most once. The generator is
 * initialised first. The chunk is then checked and claimed in a shared multimap under that map's
 * monitor. The scan runs only after the lock is released, so other threads are not held up while
 * it works.
 */
package com.caldalia.enchantpatches.mixin;

import com.google.common.collect.HashMultimap;

import flaxbeard.immersivepetroleum.api.reservoir.ReservoirHandler;
import flaxbeard.immersivepetroleum.common.world.FeatureReservoir;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

/**
 * Replaces FeatureReservoir.place so reservoir generation runs at most once per chunk
 * and dimension: the chunk is claimed in FeatureReservoir.generatedReservoirChunks while
 * holding that map's lock, and only the claiming call goes on to
 * scanChunkForNewReservoirs.
 */
@Mixin(targets = "flaxbeard.immersivepetroleum.common.world.FeatureReservoir", remap = false)
public abstract class FeatureReservoirDeadlockFixMixin {

    @Overwrite
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel worldGenLevel = context.level();
        BlockPos origin = context.origin();

        // Runs on every call, before the claim check, even for chunks that are already claimed.
        ReservoirHandler.initGenerator(worldGenLevel);

        ServerLevel serverLevel = worldGenLevel.getLevel();
        // Any origin inside the same chunk maps to the same claim entry.
        ChunkPos chunkPos = worldGenLevel.getChunk(origin).getPos();
        ResourceKey<Level> dimension = serverLevel.dimension();

        HashMultimap<ResourceKey<Level>, ChunkPos> claimed = FeatureReservoir.generatedReservoirChunks;
        // The check and the insert share one lock. If they were split, two threads could both find
        // the chunk unclaimed and both scan it.
        synchronized (claimed) {
            if (claimed.containsEntry(dimension, chunkPos)) {
                return false;
            }
            claimed.put(dimension, chunkPos);
        }

        // The claim is already recorded at this point, so a concurrent call for the same chunk
        // returns false instead of scanning again.
        FeatureReservoir.scanChunkForNewReservoirs(serverLevel, chunkPos, context.random());
        return true;
    }
}

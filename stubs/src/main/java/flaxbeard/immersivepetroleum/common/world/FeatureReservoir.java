// Stand-in for Immersive Petroleum's FeatureReservoir: the chunks that reservoirs were generated in.
package flaxbeard.immersivepetroleum.common.world;

import com.google.common.collect.HashMultimap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class FeatureReservoir {
    public static HashMultimap<ResourceKey<Level>, ChunkPos> generatedReservoirChunks = HashMultimap.create();

    public static void scanChunkForNewReservoirs(ServerLevel level, ChunkPos chunkPos, RandomSource random) {
    }

    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        // Always false and records no chunk, unlike Immersive Petroleum's feature, which generates
        // reservoirs.
        return false;
    }
}

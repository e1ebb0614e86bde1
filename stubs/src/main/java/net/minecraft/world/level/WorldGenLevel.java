// Stand-in for Minecraft's WorldGenLevel: the level a feature is placed in.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.ChunkAccess;

public interface WorldGenLevel {
    ServerLevel getLevel();

    ChunkAccess getChunk(BlockPos pos);
}

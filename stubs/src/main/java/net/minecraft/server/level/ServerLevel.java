// Stand-in for Minecraft's ServerLevel: a server world of one dimension.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkAccess;

public class ServerLevel extends Level implements WorldGenLevel {
    private final ResourceKey<Level> dimension;

    public ServerLevel(ResourceKey<Level> dimension) {
        super(false);
        this.dimension = dimension;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    @Override
    public ChunkAccess getChunk(BlockPos pos) {
        // Makes a new ChunkAccess holding only the chunk position on each call, where Minecraft
        // returns the loaded chunk.
        return new ChunkAccess(new ChunkPos(pos.x() >> 4, pos.z() >> 4));
    }
}

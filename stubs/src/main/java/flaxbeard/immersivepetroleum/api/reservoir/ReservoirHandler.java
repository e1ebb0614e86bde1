// Stand-in for Immersive Petroleum's ReservoirHandler.
package flaxbeard.immersivepetroleum.api.reservoir;

import net.minecraft.world.level.WorldGenLevel;

public class ReservoirHandler {
    public static void initGenerator(WorldGenLevel level) {
    }
}

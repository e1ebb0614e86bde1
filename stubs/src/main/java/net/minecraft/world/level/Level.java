// Stand-in for Minecraft's Level: a client or a server world.
package net.minecraft.world.level;

public class Level {
    private final boolean clientSide;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    /**
     * Fixed at -64; Minecraft takes it from the dimension.
     */
    public int getMinBuildHeight() {
        return -64;
    }
}

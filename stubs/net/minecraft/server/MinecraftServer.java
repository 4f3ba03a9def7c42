// Stand-in for Minecraft's integrated server (see README): one overworld and its players, no game loop.
package net.minecraft.server;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();

    /** @param savedData the world's saved data tags, read on start and written by {@link #stopServer()} */
    public MinecraftServer(CompoundTag savedData) {
        this.overworld = new ServerLevel(new DimensionDataStorage(savedData));
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public void stopServer() {
        overworld.getDataStorage().save();
    }
}

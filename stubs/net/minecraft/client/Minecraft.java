// Stand-in for Minecraft's client (see README): the client player and screen of an integrated server, no rendering.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static Minecraft instance;

    public final Font font = new Font();
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    public final Player player;
    public Screen screen;
    private final MinecraftServer server;

    public Minecraft(MinecraftServer server, Player player) {
        this.server = server;
        this.player = player;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Sets the screen and lays it out on a 427x240 GUI. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }

    /** The integrated server's side of the client player: the stand-in's connection. */
    public ServerPlayer serverPlayer() {
        return server.getPlayerList().getPlayer(player.getUUID());
    }
}

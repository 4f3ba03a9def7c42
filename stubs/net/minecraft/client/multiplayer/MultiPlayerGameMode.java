// Stand-in for Minecraft's MultiPlayerGameMode (see README): a slot click handled by the server's menu.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {

    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType clickType, Player player) {
        ServerPlayer serverPlayer = Minecraft.getInstance().serverPlayer();
        // Clicks the server's menu directly instead of sending the game's click packet.
        if (serverPlayer.containerMenu != null && serverPlayer.containerMenu.containerId == containerId) {
            serverPlayer.containerMenu.clicked(slotId, button, clickType, serverPlayer);
        }
        serverPlayer.syncToClient();
    }
}

// Stand-in for Minecraft's ServerPlayer (see README): opens menus on both sides and copies its slots to its client.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    /** This player's side of the client, or null for a player with no client here. */
    public Player client;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, GameProfile profile) {
        super(server.overworld(), profile);
        this.server = server;
    }

    /**
     * Closes the open menu, opens the provider's, and on the client makes its menu from the extra data
     * and opens the screen bound to its type.
     */
    public OptionalInt openMenu(SimpleMenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        if (containerMenu != null) {
            closeContainer();
        }
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        containerMenu = menu;
        if (client != null) {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            extraData.accept(buf);
            client.containerMenu = menu.getType().create(containerCounter, client.getInventory(), buf);
            Minecraft.getInstance().setScreen(RegisterMenuScreensEvent.create(client.containerMenu,
                    client.getInventory(), provider.getDisplayName()));
        }
        syncToClient();
        return OptionalInt.of(containerCounter);
    }

    @Override
    public void closeContainer() {
        super.closeContainer();
        syncToClient();
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        if (client != null) {
            client.displayClientMessage(message, actionBar);
        }
    }

    /** Copies the inventory, and the open menu's slots, to the client's copies, as the game's container sync does. */
    public void syncToClient() {
        if (client == null) {
            return;
        }
        for (int i = 0; i < getInventory().getContainerSize(); i++) {
            client.getInventory().setItem(i, getInventory().getItem(i).copy());
        }
        if (containerMenu != null && client.containerMenu != null
                && client.containerMenu.containerId == containerMenu.containerId) {
            for (int i = 0; i < containerMenu.slots.size(); i++) {
                client.containerMenu.slots.get(i).set(containerMenu.slots.get(i).getItem().copy());
            }
        }
    }
}

// Stand-in for Minecraft's SimpleMenuProvider (see README): makes a menu and names its screen.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * A record here, while the game's SimpleMenuProvider is a class implementing MenuProvider.
 */
public record SimpleMenuProvider(MenuConstructor menuConstructor, Component title) {

    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return menuConstructor.createMenu(containerId, inventory, player);
    }

    public Component getDisplayName() {
        return title;
    }

    @FunctionalInterface
    public interface MenuConstructor {
        AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player);
    }
}

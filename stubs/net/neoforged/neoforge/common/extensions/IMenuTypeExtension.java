// Stand-in for NeoForge's IMenuTypeExtension (see README): menu types whose client menu reads extra data.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public interface IMenuTypeExtension<T extends AbstractContainerMenu> {

    static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory) {
        return new MenuType<>(factory);
    }

    /** Makes the client's menu from the extra data the server wrote when it opened the menu. */
    T create(int containerId, Inventory inventory, FriendlyByteBuf extraData);

    @FunctionalInterface
    interface IContainerFactory<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory, FriendlyByteBuf extraData);
    }
}

// Stand-in for Minecraft's MenuType (see README).
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;

/**
 * Takes no feature flags, unlike the game's MenuType.
 */
public class MenuType<T extends AbstractContainerMenu> implements IMenuTypeExtension<T> {
    private final IMenuTypeExtension.IContainerFactory<T> factory;

    public MenuType(IMenuTypeExtension.IContainerFactory<T> factory) {
        this.factory = factory;
    }

    @Override
    public T create(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
        return factory.create(containerId, inventory, extraData);
    }
}

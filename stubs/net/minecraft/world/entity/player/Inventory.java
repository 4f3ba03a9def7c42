// Stand-in for Minecraft's Inventory (see README): the 36 main and hotbar slots only.
package net.minecraft.world.entity.player;

import com.mojang.logging.LogUtils;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final Player player;
    public int selected;

    public Inventory(Player player) {
        super(36);
        this.player = player;
    }

    public ItemStack getSelected() {
        return getItem(selected);
    }

    /** Tops up matching stacks, then fills empty slots; what does not fit is dropped at the player. */
    public void placeItemBackInInventory(ItemStack stack) {
        int size = getContainerSize();
        for (int i = 0; i < 2 * size && !stack.isEmpty(); i++) {
            ItemStack slot = getItem(i % size);
            if (i < size && ItemStack.isSameItemSameComponents(slot, stack)) {
                int moved = Math.min(stack.getMaxStackSize() - slot.getCount(), stack.getCount());
                slot.grow(moved);
                stack.shrink(moved);
            } else if (i >= size && slot.isEmpty()) {
                setItem(i % size, stack.split(stack.getMaxStackSize()));
            }
        }
        if (!stack.isEmpty()) {
            LogUtils.getLogger().info("{} dropped {}", player.getGameProfile().getName(), stack);
        }
    }
}

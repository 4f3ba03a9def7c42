// Stand-in for Minecraft's AbstractContainerMenu (see README): slots, shift-click moves and handing items back.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private final MenuType<?> menuType;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    public abstract boolean stillValid(Player player);

    public abstract ItemStack quickMoveStack(Player player, int index);

    /** True while the menu's block is still the given block. */
    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        return access.level().getBlockState(access.pos()).is(block);
    }

    public void removed(Player player) {
    }

    /** Hands every stack of the container back to the player. */
    protected void clearContainer(Player player, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.getItem(i);
            container.setItem(i, ItemStack.EMPTY);
            if (!stack.isEmpty()) {
                player.getInventory().placeItemBackInInventory(stack);
            }
        }
    }

    /** A shift-click: moves the slot's stack for as long as quickMoveStack moves some of it. */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        Slot slot = slots.get(slotId);
        ItemStack moved = quickMoveStack(player, slotId);
        while (!moved.isEmpty() && ItemStack.isSameItemSameComponents(slot.getItem(), moved)) {
            moved = quickMoveStack(player, slotId);
        }
    }

    /** Tops up matching stacks in [start, end) first, then fills empty slots whose mayPlace allows. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverse ? end - 1 - k : start + k);
                ItemStack target = slot.getItem();
                if (pass == 0 && ItemStack.isSameItemSameComponents(stack, target)
                        && target.getCount() < stack.getMaxStackSize()) {
                    int count = Math.min(stack.getMaxStackSize() - target.getCount(), stack.getCount());
                    target.grow(count);
                    stack.shrink(count);
                    slot.setChanged();
                    moved = true;
                } else if (pass == 1 && target.isEmpty() && slot.mayPlace(stack)) {
                    slot.set(stack.split(stack.getMaxStackSize()));
                    moved = true;
                }
            }
        }
        return moved;
    }
}

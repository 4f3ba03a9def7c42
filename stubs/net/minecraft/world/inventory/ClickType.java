// Stand-in for Minecraft's ClickType (see README): only the shift-click.
package net.minecraft.world.inventory;

public enum ClickType {
    QUICK_MOVE
}

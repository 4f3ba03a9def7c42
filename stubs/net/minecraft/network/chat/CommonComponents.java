// Stand-in for Minecraft's CommonComponents (see README).
package net.minecraft.network.chat;

public final class CommonComponents {
    public static final Component EMPTY = Component.literal("");

    private CommonComponents() {
    }
}

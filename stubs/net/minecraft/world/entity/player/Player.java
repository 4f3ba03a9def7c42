// Stand-in for Minecraft's Player (see README): used as is for the client side's player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class Player {
    private final Level level;
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    public AbstractContainerMenu containerMenu;
    /** The last message shown to this player (on the client, the action bar or chat). */
    public Component lastMessage;
    private float yRot;

    public Player(Level level, GameProfile profile) {
        this.level = level;
        this.profile = profile;
    }

    public Level level() {
        return level;
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    public UUID getUUID() {
        return profile.getId();
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        lastMessage = message;
    }

    public void closeContainer() {
        if (containerMenu != null) {
            containerMenu.removed(this);
        }
        containerMenu = null;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    /** The horizontal direction the player faces. */
    public Direction getDirection() {
        return Direction.fromYRot(yRot);
    }
}

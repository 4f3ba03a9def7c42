// Stand-in for Minecraft's UseOnContext (see README): an item in the main hand used on a block face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    private final Player player;
    private final BlockHitResult hitResult;

    public UseOnContext(Player player, BlockHitResult hitResult) {
        this.player = player;
        this.hitResult = hitResult;
    }

    public Level getLevel() {
        return player.level();
    }

    public Player getPlayer() {
        return player;
    }

    public BlockPos getClickedPos() {
        return hitResult.getBlockPos();
    }

    public Direction getClickedFace() {
        return hitResult.getDirection();
    }

    /**
     * Always the selected main-hand stack here, unlike Minecraft, which gives the stack in
     * whichever hand was used.
     */
    public ItemStack getItemInHand() {
        return player.getInventory().getSelected();
    }

    public Direction getHorizontalDirection() {
        return player.getDirection();
    }

    protected BlockHitResult getHitResult() {
        return hitResult;
    }
}

// Stand-in for Minecraft's BlockItem (see README): places its block on the clicked face.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    @Override
    public String getDescriptionId() {
        return block.getDescriptionId();
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockPlaceContext place = new BlockPlaceContext(context);
        // This places the block without checking that the spot can take it, and shrinks the stack
        // even in creative mode, unlike the game's BlockItem.
        place.getLevel().setBlock(place.getClickedPos(), block.getStateForPlacement(place), 11);
        context.getItemInHand().shrink(1);
        return place.getLevel().isClientSide ? InteractionResult.SUCCESS : InteractionResult.CONSUME;
    }
}

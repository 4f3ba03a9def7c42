// Stand-in for Minecraft's BlockPlaceContext (see README): the block goes beside the clicked face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {

    public BlockPlaceContext(UseOnContext context) {
        super(context.getPlayer(), context.getHitResult());
    }

    @Override
    public BlockPos getClickedPos() {
        return super.getClickedPos().relative(getClickedFace());
    }
}

/*
 * An ATM machine block that leaves everything but its codec and its menu to MachineBlock. When the
 * machine opens, it supplies an AtmMenu built from the container id, the player's inventory, the
 * block's position and whether the rate editor was requested.
 */
package com.solnetec.arcaneeconomy.block;

import com.mojang.serialization.MapCodec;
import com.solnetec.arcaneeconomy.menu.AtmMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class AtmBlock extends MachineBlock {

    /**
     * Built by simpleCodec, which reads and writes only the block properties passed to the
     * constructor.
     */
    public static final MapCodec<AtmBlock> CODEC = simpleCodec(AtmBlock::new);

    public AtmBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<AtmBlock> codec() {
        return CODEC;
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory, BlockPos pos,
                                               boolean configRequested) {
        return new AtmMenu(containerId, inventory, pos, configRequested);
    }
}

/*
 * Machine block whose menu is a ChipExchangeMenu bound to the block's position. Facing, placement,
 * right-click and config-mode opening are inherited from MachineBlock.
 */
package com.solnetec.arcaneeconomy.block;

import com.mojang.serialization.MapCodec;
import com.solnetec.arcaneeconomy.menu.ChipExchangeMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ChipExchangeBlock extends MachineBlock {

    /**
     * The codec rebuilds the block from its properties alone, which matches the single-argument
     * constructor.
     */
    public static final MapCodec<ChipExchangeBlock> CODEC = simpleCodec(ChipExchangeBlock::new);

    public ChipExchangeBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<ChipExchangeBlock> codec() {
        return CODEC;
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory, BlockPos pos,
                                               boolean configRequested) {
        // configRequested is passed straight through, so the operator key opens this menu in
        // configuration mode.
        return new ChipExchangeMenu(containerId, inventory, pos, configRequested);
    }
}

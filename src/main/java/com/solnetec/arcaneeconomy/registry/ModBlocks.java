/*
 * Registers the two machine blocks, the ATM and the chip exchange, under the arcane_economy
 * namespace. Each block is built from its supplier only once the deferred register is attached to
 * the mod event bus and the block registry fires.
 */
package com.solnetec.arcaneeconomy.registry;

import com.solnetec.arcaneeconomy.block.AtmBlock;
import com.solnetec.arcaneeconomy.block.ChipExchangeBlock;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Bloques máquina del mod; sus ítems de bloque se registran en {@link ModItems}. */
public final class ModBlocks {

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("arcane_economy");

    /**
     * Uses the default properties, with no strength, sound or other settings added.
     */
    public static final DeferredBlock<AtmBlock> ATM =
            BLOCKS.register("atm", () -> new AtmBlock(BlockBehaviour.Properties.of()));

    public static final DeferredBlock<ChipExchangeBlock> CHIP_EXCHANGE =
            BLOCKS.register("chip_exchange", () -> new ChipExchangeBlock(BlockBehaviour.Properties.of()));

    private ModBlocks() {
    }
}

/*
 * Base for machine blocks that face a direction. Placing one turns its front toward the placer. A
 * plain right-click on the server opens the subclass's menu normally, and openFromCreativeKey
 * opens it in configuration mode for operators only. Both routes go through openMenu, which sends
 * the position and mode flag to the client and then pushes the initial machine state when the menu
 * is a MoneyMachineMenu.
 */
package com.solnetec.arcaneeconomy.block;

import com.solnetec.arcaneeconomy.menu.MoneyMachineMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;

/** Propiedades y lógica comunes de los bloques máquina de Arcane Economy. */
public abstract class MachineBlock extends HorizontalDirectionalBlock {

    protected MachineBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Facing defaults to north, and getStateForPlacement replaces it when the block is placed.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    /** @param configRequested true si el menú del bloque se abre en modo configuración. */
    protected abstract AbstractContainerMenu createMenu(int containerId, Inventory inventory, BlockPos pos,
                                                        boolean configRequested);

    public boolean openFromCreativeKey(ServerPlayer player, BlockPos pos) {
        // The operator check is repeated here, so the rule holds whichever code calls this method.
        if (!player.server.getPlayerList().isOp(player.getGameProfile())) {
            return false;
        }
        // Refuses a position that does not currently hold this block, so the menu is never opened
        // for a different machine.
        if (player.level().getBlockState(pos).getBlock() != this) {
            return false;
        }
        return openMenu(player, pos, true);
    }

    private boolean openMenu(ServerPlayer player, BlockPos pos, boolean configRequested) {
        // The extra buffer carries the position and then the flag, and the client-side menu must
        // read them in that same order.
        boolean opened = player.openMenu(
                new SimpleMenuProvider((id, inv, p) -> createMenu(id, inv, pos, configRequested), getName()),
                buf -> buf.writeBlockPos(pos).writeBoolean(configRequested)).isPresent();
        // This runs only after a successful open, because only then does containerMenu refer to
        // the new menu rather than the previous one.
        if (opened && player.containerMenu instanceof MoneyMachineMenu machineMenu) {
            machineMenu.sendState(player);
        }
        return opened;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Takes the opposite of the player's horizontal look direction, so the front faces whoever
        // placed the block.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // The client reports success without opening anything, because menus are opened only on
        // the server.
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }
        if (player instanceof ServerPlayer serverPlayer) {
            openMenu(serverPlayer, pos, false);
        }
        // Returns CONSUME even if the player is not a ServerPlayer or the menu failed to open.
        return InteractionResult.CONSUME;
    }
}

/*
 * Item that lets server operators open a machine block's menu in configuration mode by using it on
 * the block. Non-operators get an action-bar message and the use fails.
 */
package com.solnetec.arcaneeconomy;

import com.solnetec.arcaneeconomy.block.MachineBlock;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

public final class CreativeAtmKeyItem extends Item {

    public CreativeAtmKeyItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // The client reports success without acting, and the server makes the real decision.
        if (context.getLevel().isClientSide) {
            return InteractionResult.SUCCESS;
        }
        if (!(context.getPlayer() instanceof ServerPlayer player)) {
            return InteractionResult.PASS;
        }
        // Permission is checked before the block is inspected, and MachineBlock checks it again.
        if (!player.server.getPlayerList().isOp(player.getGameProfile())) {
            player.displayClientMessage(Component.translatable("message.arcane_economy.no_permission"), true);
            return InteractionResult.FAIL;
        }
        // Any block other than a MachineBlock passes, so normal use goes ahead. CONSUME means the
        // menu opened and FAIL means openFromCreativeKey refused.
        if (context.getLevel().getBlockState(context.getClickedPos()).getBlock() instanceof MachineBlock machine) {
            return machine.openFromCreativeKey(player, context.getClickedPos())
                    ? InteractionResult.CONSUME
                    : InteractionResult.FAIL;
        }
        return InteractionResult.PASS;
    }
}

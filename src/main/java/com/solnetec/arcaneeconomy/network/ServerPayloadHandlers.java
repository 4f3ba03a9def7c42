package com.solnetec.arcaneeconomy.network;

import com.solnetec.arcaneeconomy.ArcaneEconomy;
import com.solnetec.arcaneeconomy.menu.AtmMenu;
import com.solnetec.arcaneeconomy.menu.ChipExchangeMenu;
import com.solnetec.arcaneeconomy.menu.MoneyMachineMenu;

import java.util.function.BiConsumer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Handlers de payloads ejecutados en el servidor. Validan el menú abierto y
 * {@code stillValid} antes de actuar. Las excepciones se aíslan por paquete.
 */
public final class ServerPayloadHandlers {

    private ServerPayloadHandlers() {
    }

    /**
     * Ejecuta la acción sobre el menú de tipo {@code menuType} que el jugador tiene
     * abierto. Si el jugador no tiene abierto el menú esperado, lo registra en debug
     * y descarta el paquete.
     */
    private static <M extends MoneyMachineMenu> void run(IPayloadContext context, Class<M> menuType,
                                                          BiConsumer<M, ServerPlayer> action) {
        // Handlers are called off the main thread; enqueueWork runs the action on the server
        // thread, where the menu and inventory may be touched.
        context.enqueueWork(() -> {
            Player sender = context.player();
            // A sender that is not a ServerPlayer is dropped without logging.
            if (!(sender instanceof ServerPlayer player)) {
                return;
            }
            // By the time the packet is processed the player may have closed or switched menus, so
            // the open menu is checked by type.
            if (!menuType.isInstance(player.containerMenu)) {
                ArcaneEconomy.LOGGER.debug("Paquete ignorado de {}: no tiene abierto el menu esperado",
                        player.getGameProfile().getName());
                return;
            }
            M menu = menuType.cast(player.containerMenu);
            // Checked again for each packet, because the menu may have become invalid while it was
            // open.
            if (!menu.stillValid(player)) {
                return;
            }
            // Error por paquete: se registra y se notifica al jugador.
            try {
                action.accept(menu, player);
            } catch (Exception | LinkageError e) {
                ArcaneEconomy.LOGGER.error("Error procesando paquete de {} ({})",
                        player.getGameProfile().getName(), player.getUUID(), e);
                menu.sendInternalError(player);
            }
        });
    }

    public static void onDepositAll(Payloads.DepositAll payload, IPayloadContext context) {
        run(context, AtmMenu.class, (menu, player) -> menu.depositAll(player));
    }

    public static void onWithdraw(Payloads.Withdraw payload, IPayloadContext context) {
        run(context, AtmMenu.class, (menu, player) -> menu.withdraw(player, payload.amount()));
    }

    public static void onBuyChips(Payloads.BuyChips payload, IPayloadContext context) {
        run(context, ChipExchangeMenu.class,
                (menu, player) -> menu.buyChips(player, payload.color(), payload.amount()));
    }

    public static void onExchange(Payloads.Exchange payload, IPayloadContext context) {
        run(context, ChipExchangeMenu.class, ChipExchangeMenu::exchange);
    }

    public static void onUpdateRates(Payloads.UpdateRates payload, IPayloadContext context) {
        // This accepts any MoneyMachineMenu, not just one machine type.
        run(context, MoneyMachineMenu.class,
                (menu, player) -> menu.updateRates(player, payload.values()));
    }
}

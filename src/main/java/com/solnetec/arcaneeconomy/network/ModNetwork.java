package com.solnetec.arcaneeconomy.network;

import com.solnetec.arcaneeconomy.client.ClientPayloadHandlers;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Registro de payloads del protocolo de red ({@link #PROTOCOL_VERSION}).
 * Los handlers del servidor viven en {@link ServerPayloadHandlers}; los del
 * cliente en {@link ClientPayloadHandlers}, referenciados por lambda.
 */
public final class ModNetwork {

    /**
     * Both sides must register this same version; change it whenever a payload is added or removed
     * or a codec changes.
     */
    private static final String PROTOCOL_VERSION = "1";

    private ModNetwork() {
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        // Every payload goes through this one registrar, so all of them share PROTOCOL_VERSION.
        PayloadRegistrar registrar = event.registrar(PROTOCOL_VERSION);

        // Cliente -> servidor (acciones de la máquina)
        registrar.playToServer(Payloads.DepositAll.TYPE, Payloads.DepositAll.STREAM_CODEC, ServerPayloadHandlers::onDepositAll);
        registrar.playToServer(Payloads.Withdraw.TYPE, Payloads.Withdraw.STREAM_CODEC, ServerPayloadHandlers::onWithdraw);
        registrar.playToServer(Payloads.BuyChips.TYPE, Payloads.BuyChips.STREAM_CODEC, ServerPayloadHandlers::onBuyChips);
        registrar.playToServer(Payloads.Exchange.TYPE, Payloads.Exchange.STREAM_CODEC, ServerPayloadHandlers::onExchange);
        registrar.playToServer(Payloads.UpdateRates.TYPE, Payloads.UpdateRates.STREAM_CODEC, ServerPayloadHandlers::onUpdateRates);

        // Servidor -> cliente
        registrar.playToClient(Payloads.MachineState.TYPE, Payloads.MachineState.STREAM_CODEC,
                (p, ctx) -> ClientPayloadHandlers.onMachineState(p, ctx));
        registrar.playToClient(Payloads.ActionResult.TYPE, Payloads.ActionResult.STREAM_CODEC,
                (p, ctx) -> ClientPayloadHandlers.onActionResult(p, ctx));
    }
}

/*
 * Handles the two server-to-client payloads. Each handler defers its work to the client thread,
 * and then either stores machine state in the open menu or shows an action result in the open
 * machine screen. Both payloads are ignored when no matching menu or screen is open.
 */
package com.solnetec.arcaneeconomy.client;

import com.solnetec.arcaneeconomy.menu.MoneyMachineMenu;
import com.solnetec.arcaneeconomy.network.Payloads;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side payload handlers.
 */
public final class ClientPayloadHandlers {
    private ClientPayloadHandlers() {
    }

    /**
     * Pushes the server's machine state into the open menu.
     */
    public static void onMachineState(Payloads.MachineState payload, IPayloadContext context) {
        // `enqueueWork` runs the update on the client's main thread, where menu and screen state
        // may be touched.
        context.enqueueWork(() -> {
            AbstractContainerMenu open = context.player().containerMenu;
            // The state is dropped if the player has switched to another menu before it arrived.
            if (open instanceof MoneyMachineMenu machineMenu) {
                machineMenu.setClientState(payload);
            }
        });
    }

    /**
     * Shows a transaction result in the currently open machine screen.
     */
    public static void onActionResult(Payloads.ActionResult payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Screen screen = Minecraft.getInstance().screen;
            if (screen instanceof MoneyMachineScreen<?> machineScreen) {
                // The payload's argument list becomes the translation arguments for its key.
                machineScreen.showResult(payload.success(), Component.translatable(payload.key(), payload.args().toArray()));
            }
        });
    }
}

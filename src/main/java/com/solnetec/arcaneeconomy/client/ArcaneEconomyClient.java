/*
 * Client-only mod-bus subscriber that binds the ATM and chip exchange menu types to their screens
 * when the screen registration event fires.
 */
package com.solnetec.arcaneeconomy.client;

import com.solnetec.arcaneeconomy.ArcaneEconomy;
import com.solnetec.arcaneeconomy.registry.ModMenus;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@EventBusSubscriber(modid = ArcaneEconomy.MOD_ID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ArcaneEconomyClient {

    /**
     * No instances are created; only the static handler is used.
     */
    private ArcaneEconomyClient() {
    }

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(ModMenus.ATM.get(), AtmScreen::new);
        event.register(ModMenus.CHIP_EXCHANGE.get(), ChipExchangeScreen::new);
    }
}

/*
 * Mod entry point. The constructor hooks the block, item, menu and creative-tab registries and the
 * network listener onto the mod event bus, and registers the server config. A lazily created
 * static bank answers every request for account balances, and id() builds resource locations in
 * the mod's namespace.
 */
package com.solnetec.arcaneeconomy;

import com.mojang.logging.LogUtils;
import com.solnetec.arcaneeconomy.bank.DigitalBank;
import com.solnetec.arcaneeconomy.bank.LocalDigitalBank;
import com.solnetec.arcaneeconomy.config.ArcaneEconomyConfig;
import com.solnetec.arcaneeconomy.network.ModNetwork;
import com.solnetec.arcaneeconomy.registry.ModBlocks;
import com.solnetec.arcaneeconomy.registry.ModCreativeTabs;
import com.solnetec.arcaneeconomy.registry.ModItems;
import com.solnetec.arcaneeconomy.registry.ModMenus;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(ArcaneEconomy.MOD_ID)
public class ArcaneEconomy {

    public static final String MOD_ID = "arcane_economy";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Stays null until the first bank() call creates it, and is then reused for the rest of the
     * process.
     */
    private static DigitalBank bank;

    public ArcaneEconomy(IEventBus modBus, ModContainer container) {
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModMenus.MENUS.register(modBus);
        ModCreativeTabs.TABS.register(modBus);

        container.registerConfig(ModConfig.Type.SERVER, ArcaneEconomyConfig.SPEC);

        // Payload registration is deferred until the bus fires the event that ModNetwork::register
        // accepts.
        modBus.addListener(ModNetwork::register);
    }

    /**
     * For example, id("atm") yields arcane_economy:atm.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    /**
     * Synchronized so that concurrent first callers share one instance. The local implementation
     * is the only one ever chosen, so the log line prints once.
     */
    public static synchronized DigitalBank bank() {
        if (bank == null) {
            bank = new LocalDigitalBank();
            LOGGER.info("ATM usando cuentas digitales locales de Arcane Economy.");
        }
        return bank;
    }

}

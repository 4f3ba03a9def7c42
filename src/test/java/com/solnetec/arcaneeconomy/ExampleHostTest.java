/*
 * Loads the mod into the example host and checks how much it registers: two blocks, seventeen
 * items, two menus, seven network payloads, two menu screens and a single creative tab. It then
 * compares the tab's title, its icon and the order of all seventeen items it shows.
 */
package com.solnetec.arcaneeconomy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solnetec.arcaneeconomy.registry.ModCreativeTabs;

import host.ExampleHost;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;

class ExampleHostTest {

    @Test
    void loadingTheModRegistersEverythingAndListsTheTabInOrder() throws Exception {
        ExampleHost.load();
        assertEquals(2, Registries.BLOCK.keySet().size());
        assertEquals(17, Registries.ITEM.keySet().size());
        assertEquals(2, Registries.MENU.keySet().size());
        assertEquals(List.of(ArcaneEconomy.id("main")), List.copyOf(Registries.CREATIVE_MODE_TAB.keySet()));
        assertEquals(7, PayloadRegistrar.registered().size());
        assertEquals(2, RegisterMenuScreensEvent.screens().size());

        CreativeModeTab tab = ModCreativeTabs.MAIN.get();
        assertEquals("Arcane Economy", tab.getDisplayName().getString());
        assertEquals("Gold Coin", tab.getIconItem().getHoverName().getString());
        // The money comes from the lowest value up, then the chips from white to purple, then the
        // two machines and the key.
        assertEquals(List.of("Silver Coin", "Gold Coin", "5 Banknote", "10 Banknote", "20 Banknote", "25 Banknote",
                        "50 Banknote", "100 Banknote", "500 Banknote", "White Chip", "Red Chip", "Green Chip",
                        "Black Chip", "Purple Chip", "ATM", "Chip Exchange", "Creative ATM Key"),
                tab.getDisplayItems().stream().map(ItemStack::getHoverName).map(c -> c.getString())
                        .collect(Collectors.toList()));
    }
}

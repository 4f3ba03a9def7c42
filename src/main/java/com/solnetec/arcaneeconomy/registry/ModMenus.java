/*
 * Registers the menu types of the ATM and chip exchange machines under the arcane_economy
 * namespace.
 */
package com.solnetec.arcaneeconomy.registry;

import com.solnetec.arcaneeconomy.menu.AtmMenu;
import com.solnetec.arcaneeconomy.menu.ChipExchangeMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Tipos de menú de las máquinas. */
public final class ModMenus {

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "arcane_economy");

    /**
     * IMenuTypeExtension.create lets the client-side constructor also receive a data buffer, so
     * AtmMenu::new must take the window id, player inventory and buffer.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<AtmMenu>> ATM =
            MENUS.register("atm", () -> IMenuTypeExtension.create(AtmMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<ChipExchangeMenu>> CHIP_EXCHANGE =
            MENUS.register("chip_exchange", () -> IMenuTypeExtension.create(ChipExchangeMenu::new));

    private ModMenus() {
    }
}

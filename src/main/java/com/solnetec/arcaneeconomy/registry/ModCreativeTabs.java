/*
 * Registers a single creative tab under the arcane_economy namespace with the gold coin item as
 * its icon. When the tab is filled, it lists every money type, then every chip color, both in enum
 * order, then the two machine block items and the key.
 */
package com.solnetec.arcaneeconomy.registry;

import com.solnetec.arcaneeconomy.money.ChipColor;
import com.solnetec.arcaneeconomy.money.MoneyType;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Pestaña única con todo el contenido: monedas, fichas, máquinas y la llave. */
public final class ModCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "arcane_economy");

    /**
     * The icon and displayItems are lambdas, so item holders are resolved only when the tab is
     * built, not while this class loads.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN = TABS.register("main", () ->
            CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.arcane_economy"))
                    .icon(() -> new ItemStack(ModItems.MONEY.get(MoneyType.COIN_GOLD).get()))
                    .displayItems((params, output) -> {
                        // Iterating values() picks up new enum constants without editing this
                        // list; it relies on ModItems filling MONEY and CHIPS for every constant,
                        // otherwise get returns null.
                        for (MoneyType t : MoneyType.values()) {
                            output.accept(ModItems.MONEY.get(t).get());
                        }
                        for (ChipColor c : ChipColor.values()) {
                            output.accept(ModItems.CHIPS.get(c).get());
                        }
                        output.accept(ModItems.ATM.get());
                        output.accept(ModItems.CHIP_EXCHANGE.get());
                        output.accept(ModItems.CREATIVE_ATM_KEY.get());
                    })
                    .build());

    private ModCreativeTabs() {
    }
}

package com.solnetec.arcaneeconomy.registry;

import com.solnetec.arcaneeconomy.CreativeAtmKeyItem;
import com.solnetec.arcaneeconomy.money.ChipColor;
import com.solnetec.arcaneeconomy.money.MoneyType;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Ítems del mod. Monedas y fichas se generan por tipo; los ítems de bloque
 * y la llave se registran a mano.
 */
public final class ModItems {

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("arcane_economy");

    /** Ítem de cada tipo de moneda. */
    public static final Map<MoneyType, DeferredItem<Item>> MONEY = new EnumMap<>(MoneyType.class);
    /** Ficha de cada color. */
    public static final Map<ChipColor, DeferredItem<Item>> CHIPS = new EnumMap<>(ChipColor.class);

    public static final DeferredItem<BlockItem> ATM;
    public static final DeferredItem<BlockItem> CHIP_EXCHANGE;

    /** Llave del ATM creativo. */
    public static final DeferredItem<Item> CREATIVE_ATM_KEY;

    static {
        // This runs when the class is initialized, so the class must be loaded before ITEMS is
        // attached to the event bus. ITEMS is declared above it so that it already exists.
        for (MoneyType t : MoneyType.values()) {
            // The id becomes the registry path, so money and chip ids must not repeat.
            MONEY.put(t, ITEMS.registerSimpleItem(t.id(), new Item.Properties().stacksTo(64)));
        }
        for (ChipColor c : ChipColor.values()) {
            CHIPS.put(c, ITEMS.registerSimpleItem(c.id(), new Item.Properties().stacksTo(64)));
        }

        // This uses the block's registry name, so ModBlocks must add ATM to its register too.
        ATM = ITEMS.registerSimpleBlockItem(ModBlocks.ATM);
        CHIP_EXCHANGE = ITEMS.registerSimpleBlockItem(ModBlocks.CHIP_EXCHANGE);

        CREATIVE_ATM_KEY = ITEMS.register("creative_atm_key",
                () -> new CreativeAtmKeyItem(new Item.Properties().stacksTo(1)));
    }

    private ModItems() {
    }

    /** Tipo de moneda que representa una pila, o {@code null} si no es moneda. */
    public static MoneyType moneyTypeOf(ItemStack stack) {
        // Empty stacks return null without scanning; callers must handle null.
        if (stack.isEmpty()) {
            return null;
        }
        // This is a linear scan over every money type for each call.
        for (Map.Entry<MoneyType, DeferredItem<Item>> e : MONEY.entrySet()) {
            if (stack.is(e.getValue().get())) {
                return e.getKey();
            }
        }
        return null;
    }

    /** Color de ficha que representa una pila, o {@code null} si no es ficha. */
    public static ChipColor chipTypeOf(ItemStack stack) {
        if (stack.isEmpty()) {
            return null;
        }
        for (Map.Entry<ChipColor, DeferredItem<Item>> e : CHIPS.entrySet()) {
            if (stack.is(e.getValue().get())) {
                return e.getKey();
            }
        }
        return null;
    }
}

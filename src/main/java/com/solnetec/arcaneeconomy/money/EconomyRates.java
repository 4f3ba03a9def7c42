/*
 * Keeps the server-wide money values and chip prices as saved data on the overworld, so every
 * caller of get reads the same instance. Both arrays are indexed by enum ordinal and start at the
 * enum defaults. load overlays only the valid stored values, save writes one long per id, and the
 * setters mark the data dirty so it gets written back.
 */
package com.solnetec.arcaneeconomy.money;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Estado persistido: las equivalencias de dinero y los precios de fichas.
 * Vive a nivel de servidor (overworld).
 */
public class EconomyRates extends SavedData {
    public static final String NAME = "arcane_economy_rates";

    public static final Factory<EconomyRates> FACTORY =
            new Factory<>(EconomyRates::new, EconomyRates::load);

    /**
     * Sized from the enums, so a newly added constant gets a slot holding its default, and a save
     * without that key keeps the default.
     */
    private final long[] moneyValues = new long[MoneyType.values().length];
    private final long[] chipPrices = new long[ChipColor.values().length];

    public EconomyRates() {
        for (MoneyType t : MoneyType.values()) {
            moneyValues[t.ordinal()] = t.defaultValue();
        }
        for (ChipColor c : ChipColor.values()) {
            chipPrices[c.ordinal()] = c.defaultPrice();
        }
    }

    public static EconomyRates get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(FACTORY, NAME);
    }

    public static EconomyRates load(CompoundTag tag, HolderLookup.Provider registries) {
        EconomyRates r = new EconomyRates();
        for (MoneyType t : MoneyType.values()) {
            // A stored value outside 1..MAX_RATE, such as 0, is skipped and the default stays in
            // place.
            if (tag.contains(t.id()) && MoneyMath.validRate(tag.getLong(t.id()))) {
                r.moneyValues[t.ordinal()] = tag.getLong(t.id());
            }
        }
        for (ChipColor c : ChipColor.values()) {
            if (tag.contains(c.id()) && MoneyMath.validRate(tag.getLong(c.id()))) {
                r.chipPrices[c.ordinal()] = tag.getLong(c.id());
            }
        }
        return r;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        for (MoneyType t : MoneyType.values()) {
            tag.putLong(t.id(), moneyValues[t.ordinal()]);
        }
        for (ChipColor c : ChipColor.values()) {
            tag.putLong(c.id(), chipPrices[c.ordinal()]);
        }
        return tag;
    }

    /**
     * Returns a copy, so callers can edit the result without changing saved state and without
     * calling setDirty.
     */
    public long[] moneyValues() {
        return moneyValues.clone();
    }

    public long[] chipPrices() {
        return chipPrices.clone();
    }

    /**
     * Copies the first moneyValues.length entries, so a shorter array makes arraycopy throw;
     * setDirty schedules the new values for saving.
     */
    public void setMoneyValues(long[] values) {
        System.arraycopy(values, 0, moneyValues, 0, moneyValues.length);
        setDirty();
    }

    public void setChipPrices(long[] prices) {
        System.arraycopy(prices, 0, chipPrices, 0, chipPrices.length);
        setDirty();
    }
}

/*
 * Keeps per-player balances in one compound tag inside the overworld's saved data, keyed by UUID
 * string with long values. The static helpers fetch or create the data through get(), change the
 * tag and mark it dirty so the game writes it on save. load() and save() copy the tag in and out.
 */
package com.solnetec.arcaneeconomy.bank;

import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public final class ArcaneEconomyAccounts extends SavedData {

    public static final String NAME = "arcane_economy_accounts";
    public static final SavedData.Factory<ArcaneEconomyAccounts> FACTORY =
            new SavedData.Factory<>(ArcaneEconomyAccounts::new, ArcaneEconomyAccounts::load);

    /**
     * Keys are UUID strings, and a player with no entry reads as 0 through getLong.
     */
    private final CompoundTag balances = new CompoundTag();

    public static ArcaneEconomyAccounts get(MinecraftServer server) {
        // The data always lives in the overworld, so every dimension shares one ledger.
        return server.overworld().getDataStorage().computeIfAbsent(FACTORY, NAME);
    }

    public static long getBalance(MinecraftServer server, UUID playerId) {
        return get(server).balances.getLong(playerId.toString());
    }

    public static void addBalance(MinecraftServer server, UUID playerId, long amount) {
        // A negative credit throws here, whereas removeBalance only returns false.
        if (amount < 0) {
            throw new IllegalArgumentException("amount must be non-negative");
        }
        ArcaneEconomyAccounts accounts = get(server);
        String key = playerId.toString();
        // addExact throws ArithmeticException on overflow before anything is stored, for example a
        // balance of Long.MAX_VALUE plus 1.
        accounts.balances.putLong(key, Math.addExact(accounts.balances.getLong(key), amount));
        accounts.setDirty();
    }

    public static boolean removeBalance(MinecraftServer server, UUID playerId, long amount) {
        if (amount < 0) {
            return false;
        }
        ArcaneEconomyAccounts accounts = get(server);
        String key = playerId.toString();
        long balance = accounts.balances.getLong(key);
        // A debit larger than the balance changes nothing: a balance of 50 with an amount of 80
        // returns false. A balance of 0 with an amount of 0 succeeds.
        if (balance < amount) {
            return false;
        }
        accounts.balances.putLong(key, balance - amount);
        accounts.setDirty();
        return true;
    }

    private static ArcaneEconomyAccounts load(CompoundTag tag, HolderLookup.Provider registries) {
        ArcaneEconomyAccounts accounts = new ArcaneEconomyAccounts();
        // A missing or wrongly typed "balances" entry leaves the ledger empty.
        if (tag.contains("balances", Tag.TAG_COMPOUND)) {
            accounts.balances.merge(tag.getCompound("balances"));
        }
        return accounts;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        // Writes a copy, so later changes to the live tag cannot alter the tag being saved.
        tag.put("balances", balances.copy());
        return tag;
    }

}

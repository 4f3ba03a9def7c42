/*
 * DigitalBank backed by the world's ArcaneEconomyAccounts saved data. Each method forwards to the
 * matching static helper, so that helper's handling applies unchanged: an exception on a negative
 * or overflowing credit, and false on a negative or uncovered debit.
 */
package com.solnetec.arcaneeconomy.bank;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public final class LocalDigitalBank implements DigitalBank {

    @Override
    public boolean isAvailable() {
        // The ledger is stored in the world itself, so this bank always reports itself available.
        return true;
    }

    @Override
    public long getBalance(MinecraftServer server, UUID playerId) {
        return ArcaneEconomyAccounts.getBalance(server, playerId);
    }

    @Override
    public void addBalance(MinecraftServer server, UUID playerId, long amount) {
        ArcaneEconomyAccounts.addBalance(server, playerId, amount);
    }

    @Override
    public boolean removeBalance(MinecraftServer server, UUID playerId, long amount) {
        return ArcaneEconomyAccounts.removeBalance(server, playerId, amount);
    }
}

/*
 * Balance store contract: an availability flag plus read, credit and debit by player UUID, where a
 * debit reports whether it succeeded.
 */
package com.solnetec.arcaneeconomy.bank;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public interface DigitalBank {

    boolean isAvailable();

    long getBalance(MinecraftServer server, UUID playerId);

    void addBalance(MinecraftServer server, UUID playerId, long amount);

    boolean removeBalance(MinecraftServer server, UUID playerId, long amount);
}

/*
 * Server-side ATM menu logic: it builds the state sent to the client from the player's digital
 * balance and the configured coin values, deposits every coin in the input slot into that balance,
 * and pays out a chosen amount as physical coins. Each operation runs all its checks first and
 * answers a failure with a message key. Bank and inventory change only after every check passes,
 * and each success logs the transaction, notifies the player and resends the state.
 */
package com.solnetec.arcaneeconomy.menu;

import com.solnetec.arcaneeconomy.ArcaneEconomy;
import com.solnetec.arcaneeconomy.bank.DigitalBank;
import com.solnetec.arcaneeconomy.config.ArcaneEconomyConfig;
import com.solnetec.arcaneeconomy.money.EconomyRates;
import com.solnetec.arcaneeconomy.money.MoneyMath;
import com.solnetec.arcaneeconomy.money.MoneyType;
import com.solnetec.arcaneeconomy.network.Payloads;
import com.solnetec.arcaneeconomy.registry.ModBlocks;
import com.solnetec.arcaneeconomy.registry.ModMenus;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/**
 * Menú server-side del ATM: valores por moneda, saldo digital, retirar como monedas físicas y
 * depositar lo que esté en el inventario de entrada. La lógica genérica está en
 * {@link MoneyMachineMenu}.
 */
public class AtmMenu extends MoneyMachineMenu {

    /** Alturas del slot de entrada y del inventario del jugador. */
    public static final int INPUT_Y = 83;
    public static final int INVENTORY_Y = 160;

    public AtmMenu(int containerId, Inventory playerInv, BlockPos pos, boolean configRequested) {
        super(ModMenus.ATM.get(), containerId, playerInv, pos, 1, 114, INPUT_Y, INVENTORY_Y, configRequested);
    }

    public AtmMenu(int containerId, Inventory playerInv, BlockPos pos) {
        this(containerId, playerInv, pos, false);
    }

    public AtmMenu(int containerId, Inventory playerInv, FriendlyByteBuf buf) {
        // The buffer must be read in the order it was written: block position first, then the
        // config flag.
        this(containerId, playerInv, buf.readBlockPos(), buf.readBoolean());
    }

    @Override
    protected Block machineBlock() {
        return ModBlocks.ATM.get();
    }

    @Override
    protected String machineName() {
        return "ATM";
    }

    @Override
    public int rateCount() {
        // There is one editable rate per coin type, in enum order.
        return MoneyType.values().length;
    }

    @Override
    protected void applyRates(MinecraftServer server, long[] values) {
        EconomyRates.get(server).setMoneyValues(values);
    }

    @Override
    protected Payloads.MachineState buildState(ServerPlayer player) {
        DigitalBank bank = ArcaneEconomy.bank();
        boolean available = bank.isAvailable();
        long balance = 0L;

        // If reading the balance throws, including a LinkageError, the state reports the bank as
        // unavailable with balance 0 instead of breaking the menu.
        if (available) {
            try {
                balance = bank.getBalance(player.server, player.getUUID());
            } catch (Exception | LinkageError e) {
                ArcaneEconomy.LOGGER.error("No se pudo leer el saldo de {}", player.getUUID(), e);
                available = false;
            }
        }

        return new Payloads.MachineState(balance, available, isOp(player),
                MoneyMath.toList(EconomyRates.get(player.server).moneyValues()),
                ArcaneEconomyConfig.maxWithdraw());
    }

    /** Deposita todas las monedas del inventario de entrada al saldo digital. */
    public void depositAll(ServerPlayer player) {
        DigitalBank bank = ArcaneEconomy.bank();
        if (!bank.isAvailable()) {
            fail(player, "no_bank");
            return;
        }

        long[] counts = countInput();
        long total;
        try {
            total = MoneyMath.total(EconomyRates.get(player.server).moneyValues(), counts);
            // The sum is discarded; addExact only proves that balance plus deposit cannot
            // overflow, so an overflow fails as too_large before anything changes.
            Math.addExact(bank.getBalance(player.server, player.getUUID()), total);
        } catch (ArithmeticException e) {
            fail(player, "too_large");
            return;
        }

        // Zero covers an empty input slot as well as coins whose configured value is zero.
        if (total <= 0) {
            fail(player, "deposit_empty");
            return;
        }

        // The balance is credited before the coins are removed, and both happen only after every
        // check has passed.
        bank.addBalance(player.server, player.getUUID(), total);
        removeFromInput(counts);
        logTx(player, "deposito", total + " (" + describe(counts) + ")");
        ok(player, "deposit_ok", Long.toString(total));
        sendState(player);
    }

    /**
     * Retira {@code amount} del saldo digital como monedas físicas. No retira nada si no se puede
     * entregar exactamente o si no cabe en el inventario.
     */
    public void withdraw(ServerPlayer player, long amount) {
        DigitalBank bank = ArcaneEconomy.bank();
        if (!bank.isAvailable()) {
            fail(player, "no_bank");
            return;
        }

        if (amount <= 0) {
            fail(player, "invalid_amount");
            return;
        }

        long max = ArcaneEconomyConfig.maxWithdraw();
        if (amount > max) {
            fail(player, "over_limit", Long.toString(max));
            return;
        }

        // This early check only picks the message; removeBalance below checks the funds again at
        // the moment of the debit.
        if (amount > bank.getBalance(player.server, player.getUUID())) {
            fail(player, "insufficient_funds");
            return;
        }

        long[] values = EconomyRates.get(player.server).moneyValues();
        long[] counts = MoneyMath.decompose(amount, values);
        // A null breakdown means the amount cannot be paid exactly with the current coin values,
        // so nothing is withdrawn.
        if (counts == null) {
            fail(player, "inexact");
            return;
        }

        List<Output> outputs = new ArrayList<>();
        addMoneyOutputs(outputs, counts);

        // Delivery is planned before the debit, so a full inventory costs the player nothing.
        ItemStack[] plan = planDelivery(player, outputs);
        if (plan == null) {
            fail(player, "inventory_full");
            return;
        }

        // The debit can still fail if the balance changed after the earlier check; in that case
        // the planned items are never handed out.
        if (!bank.removeBalance(player.server, player.getUUID(), amount)) {
            fail(player, "insufficient_funds");
            return;
        }

        commitDelivery(player, plan);
        logTx(player, "retiro", amount + " (" + describe(counts) + ")");
        ok(player, "withdraw_ok", Long.toString(amount));
        sendState(player);
    }
}

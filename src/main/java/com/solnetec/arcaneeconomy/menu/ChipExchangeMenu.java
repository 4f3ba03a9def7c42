package com.solnetec.arcaneeconomy.menu;

import com.solnetec.arcaneeconomy.config.ArcaneEconomyConfig;
import com.solnetec.arcaneeconomy.money.ChipColor;
import com.solnetec.arcaneeconomy.money.EconomyRates;
import com.solnetec.arcaneeconomy.money.MoneyMath;
import com.solnetec.arcaneeconomy.money.MoneyType;
import com.solnetec.arcaneeconomy.network.Payloads;
import com.solnetec.arcaneeconomy.registry.ModBlocks;
import com.solnetec.arcaneeconomy.registry.ModItems;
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
 * Menú server-side del cambio de fichas: precio de compra por color, valores de las monedas de
 * entrada y un slot de intercambio. Toda la lógica genérica está en
 * {@link MoneyMachineMenu}.
 *
 * <ul>
 *   <li><b>Comprar</b>: las monedas de entrada pagan el coste; si no se puede pagar o dar el
 *       cambio exacto, no gasta nada. El sobrante sale como monedas físicas.</li>
 *   <li><b>Intercambiar</b>: conversión por valor de todo el montón del slot al otro sistema
 *       (monedas físicas → fichas y viceversa), si la cantidad produce exactamente el tipo
 *       destino.</li>
 * </ul>
 */
public class ChipExchangeMenu extends MoneyMachineMenu {

    /** Alturas del slot de entrada y del inventario del jugador. */
    public static final int INPUT_Y = 32;
    public static final int INVENTORY_Y = 166;

    public ChipExchangeMenu(int containerId, Inventory playerInv, BlockPos pos, boolean configRequested) {
        super(ModMenus.CHIP_EXCHANGE.get(), containerId, playerInv, pos, 1, 31, INPUT_Y, INVENTORY_Y, configRequested);
    }

    public ChipExchangeMenu(int containerId, Inventory playerInv, BlockPos pos) {
        this(containerId, playerInv, pos, false);
    }

    public ChipExchangeMenu(int containerId, Inventory playerInv, FriendlyByteBuf buf) {
        this(containerId, playerInv, buf.readBlockPos(), buf.readBoolean());
    }

    @Override
    protected Block machineBlock() {
        return ModBlocks.CHIP_EXCHANGE.get();
    }

    @Override
    protected String machineName() {
        return "CAMBIO_FICHAS";
    }

    @Override
    protected boolean canInput(ItemStack stack) {
        // Chips are also accepted, so the exchange slot can take chips as well as coins.
        return super.canInput(stack) || ModItems.chipTypeOf(stack) != null;
    }

    @Override
    public int rateCount() {
        return ChipColor.values().length;
    }

    @Override
    protected int moneyValuesOffset() {
        // Money values come after the chip prices, matching the order buildState sends them in.
        return ChipColor.values().length;
    }

    @Override
    protected void applyRates(MinecraftServer server, long[] values) {
        EconomyRates.get(server).setChipPrices(values);
    }

    @Override
    protected Payloads.MachineState buildState(ServerPlayer player) {
        EconomyRates rates = EconomyRates.get(player.server);
        // The list is chip prices first, then coin values. moneyValuesOffset relies on this order.
        List<Long> values = new ArrayList<>(MoneyMath.toList(rates.chipPrices()));
        values.addAll(MoneyMath.toList(rates.moneyValues()));
        // El cambio de fichas no usa el banco: saldo 0 y banco no disponible.
        return new Payloads.MachineState(0L, false, isOp(player), values, ArcaneEconomyConfig.maxChips());
    }

    /**
     * Compra {@code amount} fichas del color {@code colorIndex} pagando con las monedas de
     * entrada; el sobrante vuelve como monedas físicas. Si no se puede pagar, dar cambio exacto
     * o entregar todo en el inventario, no compra nada. Coste y cantidad se notifican al jugador.
     */
    public void buyChips(ServerPlayer player, int colorIndex, int amount) {
        ChipColor[] colors = ChipColor.values();
        // A bad color index and a non-positive amount give the same message.
        if (colorIndex < 0 || colorIndex >= colors.length) {
            fail(player, "invalid_amount");
            return;
        }
        if (amount <= 0) {
            fail(player, "invalid_amount");
            return;
        }

        int maxChips = ArcaneEconomyConfig.maxChips();
        if (amount > maxChips) {
            fail(player, "over_limit", Integer.toString(maxChips));
            return;
        }

        ChipColor color = colors[colorIndex];

        EconomyRates rates = EconomyRates.get(player.server);
        long[] values = rates.moneyValues();
        long[] available = countInput();

        long cost;
        long[] consumed;
        long[] change;
        try {
            // The price is multiplied by the amount; for example, 1,000 × 2,304 = 2,304,000. An
            // overflow, or a total that overflows below, ends as "too_large".
            cost = Math.multiplyExact(rates.chipPrices()[colorIndex], amount);
            if (MoneyMath.total(values, available) < cost) {
                fail(player, "buy_insufficient", Long.toString(cost));
                return;
            }
            // Null when the coins in the input cannot cover the cost.
            consumed = MoneyMath.consumeForCost(cost, values, available);
            if (consumed == null) {
                fail(player, "buy_insufficient", Long.toString(cost));
                return;
            }

            // Change is what the consumed coins are worth minus the cost. For example, 200
            // consumed for a cost of 150 leaves 50 to break into coins. Null means no exact
            // change, and then nothing is spent.
            change = MoneyMath.decompose(MoneyMath.total(values, consumed) - cost, values);
        } catch (ArithmeticException e) {
            fail(player, "too_large");
            return;
        }

        if (change == null) {
            fail(player, "no_change");
            return;
        }

        List<Output> outputs = new ArrayList<>();
        outputs.add(new Output(ModItems.CHIPS.get(color).get(), amount));
        addMoneyOutputs(outputs, change);

        // Planned before the input is touched, so a full inventory leaves the coins in the slot.
        ItemStack[] plan = planDelivery(player, outputs);
        if (plan == null) {
            fail(player, "inventory_full");
            return;
        }

        // Only the consumed coins leave the slot. The rest of the input stays.
        removeFromInput(consumed);
        commitDelivery(player, plan);
        logTx(player, "compra de fichas",
                amount + " x " + color.id() + " por " + cost + " (consumido: " + describe(consumed)
                        + "; cambio: " + describe(change) + ")");
        ok(player, "buy_ok", Integer.toString(amount), Long.toString(cost));
        sendState(player);
    }

    /**
     * Intercambia todo el montón del slot al sistema contrario según los valores (precio de
     * moneda ↔ precio de ficha). Solo si la cantidad produce exactamente el tipo destino; si no,
     * no toca nada.
     */
    public void exchange(ServerPlayer player) {
        // The whole stack in the slot is exchanged, or none of it.
        ItemStack offered = input.getItem(0);
        if (offered.isEmpty()) {
            fail(player, "exchange_empty");
            return;
        }

        EconomyRates rates = EconomyRates.get(player.server);
        long[] moneyValues = rates.moneyValues();
        long[] chipValues = rates.chipPrices();
        List<Output> outputs = new ArrayList<>();
        String direction;

        try {
            MoneyType moneyType = ModItems.moneyTypeOf(offered);
            ChipColor chipType = ModItems.chipTypeOf(offered);

            if (moneyType != null) {
                // Monedas físicas → fichas (tantas fichas como indique el valor, por pieza).
                long[] perItem = MoneyMath.decompose(moneyValues[moneyType.ordinal()], chipValues);
                if (perItem == null) {
                    fail(player, "exchange_inexact");
                    return;
                }
                long[] outputCounts = multiply(perItem, offered.getCount());
                for (ChipColor color : ChipColor.values()) {
                    // Colors with a zero count add no output.
                    if (outputCounts[color.ordinal()] > 0) {
                        outputs.add(new Output(ModItems.CHIPS.get(color).get(),
                                outputCounts[color.ordinal()]));
                    }
                }
                direction = "dinero a fichas";
            } else if (chipType != null) {
                // Fichas → monedas físicas (monedas según el precio, por ficha).
                long[] perItem = MoneyMath.decompose(chipValues[chipType.ordinal()], moneyValues);
                if (perItem == null) {
                    fail(player, "exchange_inexact");
                    return;
                }
                long[] outputCounts = multiply(perItem, offered.getCount());
                addMoneyOutputs(outputs, outputCounts);
                direction = "fichas a dinero";
            } else {
                fail(player, "exchange_invalid_item");
                return;
            }
        } catch (ArithmeticException e) {
            fail(player, "too_large");
            return;
        }

        // Planned before the slot is cleared, so a failure leaves the offered stack in place.
        ItemStack[] plan = planDelivery(player, outputs);
        if (plan == null) {
            fail(player, "inventory_full");
            return;
        }

        // Name and count are read before the slot is emptied, for the log.
        String inputName = offered.getHoverName().getString();
        int inputCount = offered.getCount();
        input.setItem(0, ItemStack.EMPTY);
        input.setChanged();
        commitDelivery(player, plan);
        logTx(player, "cambio " + direction, inputCount + " x " + inputName);
        ok(player, "exchange_ok");
        sendState(player);
    }

    /**
     * Scales each count by the stack size. multiplyExact throws ArithmeticException on overflow,
     * which exchange reports as "too_large".
     */
    private static long[] multiply(long[] values, int count) {
        long[] result = new long[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = Math.multiplyExact(values[i], count);
        }
        return result;
    }
}

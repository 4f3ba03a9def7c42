/*
 * Drives the client screen of a machine that converts one stack between money items and chips. It
 * shows the stack's value and a preview of the stacks the exchange would give back, and sends the
 * exchange request to the server. The value and the preview are both computed from the menu's
 * displayed rates and money values, so they follow the last state the server sent. The shared base
 * class calls the hooks here for building widgets, switching modes, reacting to state and drawing
 * labels and panels. It uses `isConfigMode()` to hide the machine panels while rates are being
 * edited.
 */
package com.solnetec.arcaneeconomy.client;

import com.solnetec.arcaneeconomy.menu.ChipExchangeMenu;
import com.solnetec.arcaneeconomy.money.ChipColor;
import com.solnetec.arcaneeconomy.money.MoneyMath;
import com.solnetec.arcaneeconomy.money.MoneyType;
import com.solnetec.arcaneeconomy.network.Payloads;
import com.solnetec.arcaneeconomy.registry.ModItems;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Auto-exchange machine screen. Input: one chip stack or one money stack — the traded value is shown and a live
 * preview of the resulting stacks (one per denomination) fans out in the output grid. The exchange itself is
 * requested from the server with the action button.
 */
public class ChipExchangeScreen extends MoneyMachineScreen<ChipExchangeMenu> {
    /**
     * Created in `buildMachineWidgets()`, which the base `init()` calls after the save button
     * exists.
     */
    private Button exchangeButton;

    public ChipExchangeScreen(ChipExchangeMenu menu, Inventory inventory, Component title) {
        // The panel is 276 by 244 pixels, and result messages start at y 144 inside it.
        super(menu, inventory, title, 276, 244, 144);
    }

    @Override
    protected void buildMachineWidgets() {
        // The payload carries no data, so the server works out what to exchange from its own copy
        // of the input slot.
        exchangeButton = addArcaneButton(tr("gui.arcane_economy.exchange"), b -> PacketDistributor.sendToServer(new Payloads.Exchange()),
                leftPos + 91, topPos + 120, 94, 20);
    }

    @Override
    protected void setMainWidgetsVisible(boolean visible) {
        exchangeButton.visible = visible;
        // When the button is shown it is enabled at once; `stateChanged` then disables it again
        // whenever the menu has no server state.
        exchangeButton.active = visible;
    }

    @Override
    protected void stateChanged(Payloads.MachineState state) {
        // A null state means the server has not pushed machine state yet, so exchanging stays
        // disabled.
        exchangeButton.active = state != null;
    }

    @Override
    protected void drawMachineLabels(GuiGraphics g) {
        g.drawString(font, tr("gui.arcane_economy.exchange_input"), 17, 20, MUTED, false);
        g.drawCenteredString(font, "\u2192", 138, 38, GOLD);
        g.drawString(font, tr("gui.arcane_economy.exchange_output"), 184, 20, MUTED, false);
        // Only slot 0 of the input container is read; when it is empty, no value or preview is
        // drawn.
        ItemStack offered = menu.inputContainer().getItem(0);
        if (offered.isEmpty()) {
            return;
        }
        // `fmt` groups digits by locale, so a value of 12500 shows as "12,500" in an English
        // locale.
        g.drawString(font, tr("gui.arcane_economy.exchange_value", fmt(inputValue(offered))), 17, 58, TEAL, false);
        drawPreview(g, offered);
    }

    @Override
    protected void drawMachinePanels(GuiGraphics g) {
        // In config mode the rate boxes use this area, so the exchange panels are not drawn.
        if (isConfigMode()) {
            return;
        }
        int x = leftPos;
        int y = topPos;
        g.fill(x + 8, y + 14, x + 268, y + 108, -15721950);
        g.fill(x + 8, y + 14, x + 268, y + 15, -12212065);
        g.fill(x + 8, y + 14, x + 9, y + 108, -13284011);
        g.fill(x + 10, y + 15, x + 266, y + 16, -14141117);

        g.fill(x + 16, y + 28, x + 62, y + 78, -15260885);
        g.fill(x + 16, y + 28, x + 62, y + 29, GOLD);
        g.fill(x + 71, y + 40, x + 205, y + 42, -11375246);
        g.fill(x + 199, y + 36, x + 207, y + 42, GOLD);
        g.fill(x + 203, y + 35, x + 207, y + 43, GOLD);

        g.fill(x + 178, y + 28, x + 260, y + 99, -15260885);
        g.fill(x + 178, y + 28, x + 260, y + 29, GOLD);
        // This is a 3 by 3 output grid with a 28 px column pitch and a 24 px row pitch, so cell 4
        // sits at x+210, y+62. `drawPreview` places its items with the same pitch.
        for (int i = 0; i < 9; i++) {
            int sx = x + 182 + (i % 3) * 28;
            int sy = y + 38 + (i / 3) * 24;
            g.fill(sx - 1, sy - 1, sx + 17, sy + 17, -16051688);
            g.fill(sx - 1, sy - 1, sx + 17, sy, -12231582);
        }
    }

    /**
     * A money stack is worth its per-item displayed value times its count. A chip stack is worth
     * its colour's rate, looked up by ordinal, times its count; for example a rate of 50 and 12
     * chips gives 600. If the rates list is too short, for instance before state arrives, the
     * value is 0.
     */
    private long inputValue(ItemStack stack) {
        MoneyType money = ModItems.moneyTypeOf(stack);
        if (money != null) {
            return menu.displayedMoneyValue(money) * stack.getCount();
        }
        ChipColor chip = ModItems.chipTypeOf(stack);
        if (chip != null) {
            List<Long> rates = menu.displayedRates();
            return chip.ordinal() < rates.size() ? rates.get(chip.ordinal()) * stack.getCount() : 0;
        }
        return 0;
    }

    /**
     * Live preview of the resulting stacks, one per denomination, based on the displayed rates.
     */
    private void drawPreview(GuiGraphics g, ItemStack offered) {
        // For money input, one item's value is broken into chip counts using the chip rates. For
        // chip input, one chip's rate is broken into money counts. Each count is multiplied by the
        // stack size and capped at 64, so a count of 3 per item with 30 items shows as 64. A null
        // result from `decompose` means no preview is drawn.
        try {
            int count = offered.getCount();
            ItemStack[] outputs;
            MoneyType money = ModItems.moneyTypeOf(offered);
            if (money != null) {
                List<Long> chipRates = menu.displayedRates();
                // `decompose` needs one rate per chip colour, in ordinal order, for the outputs to
                // line up with colours.
                if (chipRates.size() != ChipColor.values().length) {
                    return;
                }
                long[] values = chipRates.stream().mapToLong(Long::longValue).toArray();
                long[] q = MoneyMath.decompose(menu.displayedMoneyValue(money), values);
                if (q == null) {
                    return;
                }
                outputs = new ItemStack[q.length];
                for (ChipColor color : ChipColor.values()) {
                    outputs[color.ordinal()] = new ItemStack(ModItems.CHIPS.get(color).get(), (int) Math.min(64, q[color.ordinal()] * count));
                }
            } else {
                ChipColor chip = ModItems.chipTypeOf(offered);
                if (chip == null) {
                    return;
                }
                // An index outside the rates list throws here; the catch below then skips the
                // preview for this frame.
                long value = menu.displayedRates().get(chip.ordinal());
                long[] moneyValues = new long[MoneyType.values().length];
                for (MoneyType type : MoneyType.values()) {
                    moneyValues[type.ordinal()] = menu.displayedMoneyValue(type);
                }
                long[] q = MoneyMath.decompose(value, moneyValues);
                if (q == null) {
                    return;
                }
                outputs = new ItemStack[q.length];
                for (MoneyType type : MoneyType.values()) {
                    outputs[type.ordinal()] = new ItemStack(ModItems.MONEY.get(type).get(), (int) Math.min(64, q[type.ordinal()] * count));
                }
            }
            // Stacks with a zero count are empty and are skipped, and `i` only advances on drawn
            // stacks. The remaining denominations are therefore packed into the grid in order
            // rather than keeping fixed cells.
            int i = 0;
            for (ItemStack stack : outputs) {
                if (stack == null || stack.isEmpty()) {
                    continue;
                }
                int x = 182 + (i % 3) * 28;
                int y = 39 + (i / 3) * 24;
                g.renderItem(stack, x, y);
                g.renderItemDecorations(font, stack, x, y);
                i++;
            }
        } catch (RuntimeException ignored) {
            // never let a preview hiccup break the frame
        }
    }

    @Override
    protected Component rateLabel(int index) {
        // Rate index i is taken as the chip colour with ordinal i, which matches how `inputValue`
        // and `drawPreview` read the rates list.
        return tr("gui.arcane_economy.chip_color." + ChipColor.values()[index].colorName());
    }

    @Override
    protected Component configTitle() {
        return tr("gui.arcane_economy.config_chips");
    }
}

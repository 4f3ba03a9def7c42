/*
 * Client screen for the ATM menu, with two pages. The deposit page sends a DepositAll request and
 * keeps the menu's input slots active. The withdraw page parses a typed amount into a Withdraw
 * request and previews the money items it would give. Page choice, the base class's view switching
 * and server state updates all end in updatePageWidgets or stateChanged, which set visibility and
 * enabled flags. Labels and panels are redrawn every frame from menu.clientState() and the
 * displayed rates.
 */
package com.solnetec.arcaneeconomy.client;

import com.solnetec.arcaneeconomy.menu.AtmMenu;
import com.solnetec.arcaneeconomy.money.MoneyMath;
import com.solnetec.arcaneeconomy.money.MoneyType;
import com.solnetec.arcaneeconomy.network.Payloads;
import com.solnetec.arcaneeconomy.registry.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

public class AtmScreen extends MoneyMachineScreen<AtmMenu> {

    private enum Page { DEPOSIT, WITHDRAW }

    /**
     * The screen opens on the deposit page.
     */
    private Page page = Page.DEPOSIT;
    private Button depositTab;
    private Button withdrawTab;
    private Button depositButton;
    private Button withdrawButton;
    private EditBox withdrawBox;

    public AtmScreen(AtmMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, 246, 238, 140);
    }

    @Override
    protected void buildMachineWidgets() {
        // The two tabs sit side by side, and the tab for the current page is disabled to mark it
        // as selected.
        depositTab = addArcaneButton(tr("gui.arcane_economy.deposit"), b -> select(Page.DEPOSIT),
                leftPos + 8, topPos + 43, 100, 19);
        withdrawTab = addArcaneButton(tr("gui.arcane_economy.withdraw"), b -> select(Page.WITHDRAW),
                leftPos + 114, topPos + 43, 100, 19);

        // The request carries no amount; only the server-side handling of DepositAll decides what
        // is deposited.
        depositButton = addArcaneButton(tr("gui.arcane_economy.deposit"),
                b -> PacketDistributor.sendToServer(new Payloads.DepositAll()),
                leftPos + 80, topPos + 118, 86, 19);

        withdrawBox = addBox(leftPos + 12, topPos + 83, 88, 18);
        withdrawBox.setHint(tr("gui.arcane_economy.amount"));
        withdrawButton = addArcaneButton(tr("gui.arcane_economy.withdraw"), b -> withdraw(),
                leftPos + 12, topPos + 107, 88, 19);

        // Applies the starting page, so only the deposit widgets show when the screen opens.
        updatePageWidgets();
    }

    private void select(Page newPage) {
        page = newPage;
        // Input slots accept items only on the deposit page.
        menu.setInputsActive(page == Page.DEPOSIT);
        updatePageWidgets();
    }

    private void updatePageWidgets() {
        // Guards against calls made before buildMachineWidgets has created the widgets.
        if (depositTab == null) {
            return;
        }
        depositTab.active = page != Page.DEPOSIT;
        withdrawTab.active = page != Page.WITHDRAW;
        boolean deposit = page == Page.DEPOSIT;
        depositButton.visible = deposit;
        withdrawBox.visible = !deposit;
        withdrawButton.visible = !deposit;
        if (deposit) {
            // Removes focus from the hidden box so typed keys do not go into it.
            withdrawBox.setFocused(false);
        }
    }

    private void withdraw() {
        try {
            // Text that does not parse, such as "12a" or a number beyond the long range, shows
            // invalid_amount locally and nothing is sent. Zero or negative numbers parse and are
            // sent as they are.
            PacketDistributor.sendToServer(new Payloads.Withdraw(Long.parseLong(withdrawBox.getValue())));
        } catch (NumberFormatException e) {
            showResult(false, tr("message.arcane_economy.invalid_amount"));
        }
    }

    @Override
    protected void setMainWidgetsVisible(boolean visible) {
        // Everything is hidden when the base class hides the main view. On showing it again, the
        // page rules restore the right subset of widgets.
        depositTab.visible = visible;
        withdrawTab.visible = visible;
        if (!visible) {
            depositButton.visible = false;
            withdrawButton.visible = false;
            withdrawBox.visible = false;
            withdrawBox.setFocused(false);
        } else {
            updatePageWidgets();
        }
    }

    @Override
    protected boolean mainInputsActive() {
        return page == Page.DEPOSIT;
    }

    @Override
    protected void stateChanged(Payloads.MachineState state) {
        // Having no state yet disables transactions in the same way as an unavailable bank.
        boolean available = state != null && state.bankAvailable();
        depositButton.active = available;
        withdrawButton.active = available;
        withdrawBox.setEditable(available);
    }

    @Override
    protected void drawMachineLabels(GuiGraphics g) {
        Payloads.MachineState state = menu.clientState();

        String playerName = Minecraft.getInstance().player.getGameProfile().getName();
        Component nameLabel = tr("gui.arcane_economy.player_name", playerName);
        // The label is right-aligned at imageWidth minus its width minus 14, so a 60-pixel label
        // starts at x 172.
        g.drawString(font, nameLabel, imageWidth - font.width(nameLabel) - 14, 13,
                TEXT, false);

        if (state != null) {
            // Shows the balance in teal, or the unavailable message in the BAD color.
            Component balance = state.bankAvailable()
                    ? tr("gui.arcane_economy.balance", fmt(state.balance()))
                    : tr("gui.arcane_economy.bank_unavailable");
            g.drawString(font, balance, imageWidth - font.width(balance) - 14, 25,
                    state.bankAvailable() ? TEAL : BAD, false);
        }

        if (page == Page.DEPOSIT) {
            g.drawString(font, tr("gui.arcane_economy.deposit_prompt"), 15, 67, MUTED, false);
            g.drawString(font, tr("gui.arcane_economy.inserted",
                    fmt(menu.displayedInsertedValue())), 15, 105, TEAL, false);
        } else {
            g.drawString(font, tr("gui.arcane_economy.withdraw_prompt"), 15, 68, MUTED, false);
            g.drawString(font, tr("gui.arcane_economy.preview"), 116, 68, MUTED, false);
            drawWithdrawalPreview(g, state);
            if (state != null) {
                g.drawString(font, tr("gui.arcane_economy.withdraw_max", fmt(state.limit())),
                        15, 130, MUTED, false);
            }
        }
    }

    @Override
    protected void drawMachinePanels(GuiGraphics g) {
        // Config mode draws no ATM panels.
        if (isConfigMode()) {
            return;
        }
        int x = leftPos;
        int y = topPos;

        g.fill(x + 122, y + 7, x + 237, y + 33, 0xFF0B1921);
        g.fill(x + 122, y + 7, x + 123, y + 33, GOLD);
        g.fill(x + 124, y + 8, x + 236, y + 9, 0xFF28515A);

        g.fill(x + 8, y + 64, x + 238, y + 147, 0xFF101A22);
        g.fill(x + 8, y + 64, x + 238, y + 65, 0xFF45A89F);
        g.fill(x + 8, y + 64, x + 9, y + 147, 0xFF354D55);
        g.fill(x + 10, y + 65, x + 236, y + 66, 0xFF283943);

        g.fill(x + 109, y + 78, x + 137, y + 106, 0xFF0A1116);
        g.fill(x + 111, y + 80, x + 135, y + 81, 0xFF3D7D7A);
        g.fill(x + 111, y + 103, x + 135, y + 104, 0xFF263C43);

        // Draws a 3×3 grid of slot frames, 40 pixels apart across and 22 down. The preview items
        // sit 2 pixels inside each frame.
        for (int i = 0; i < 9; i++) {
            int sx = x + 114 + (i % 3) * 40;
            int sy = y + 82 + (i / 3) * 22;
            g.fill(sx - 2, sy - 2, sx + 18, sy + 18, 0xFF111B22);
            g.fill(sx - 2, sy - 2, sx + 18, sy - 1, 0xFF526D72);
        }
    }

    private void drawWithdrawalPreview(GuiGraphics g, Payloads.MachineState state) {
        // The preview needs a known state and a non-blank box.
        if (state == null || withdrawBox.getValue().isBlank()) {
            return;
        }
        try {
            long amount = Long.parseLong(withdrawBox.getValue());
            List<Long> rates = menu.displayedRates();
            // Requires a positive amount and one rate per MoneyType, because the counts are read
            // by MoneyType ordinal.
            if (amount <= 0 || rates.size() != MoneyType.values().length) {
                return;
            }
            long[] values = rates.stream().mapToLong(Long::longValue).toArray();
            long[] counts = MoneyMath.decompose(amount, values);
            // When decompose returns null, no preview is drawn.
            if (counts == null) {
                return;
            }
            int shown = 0;
            for (MoneyType type : MoneyType.values()) {
                long count = counts[type.ordinal()];
                if (count <= 0) {
                    continue;
                }
                // shown counts only the denominations actually used, so they fill the grid left to
                // right. For example, the fourth one goes to column 0, row 1, at x 116 and y 105.
                int x = 116 + (shown % 3) * 40;
                int y = 83 + (shown / 3) * 22;
                ItemStack stack = new ItemStack(
                        ModItems.MONEY.get(type).get(), (int) Math.min(64L, count));
                g.renderItem(stack, x, y);
                if (count > 64) {
                    g.drawString(font, "x" + count, x + 17, y + 4, TEXT, false);
                } else {
                    g.renderItemDecorations(font, stack, x, y);
                }
                shown++;
            }
        } catch (NumberFormatException ignored) {
        }
    }

    @Override
    protected Component rateLabel(int index) {
        // The rate index is taken as a MoneyType ordinal, and the label is that money item's
        // display name.
        return new ItemStack(ModItems.MONEY.get(MoneyType.values()[index]).get()).getHoverName();
    }

    @Override
    protected Component configTitle() {
        return tr("gui.arcane_economy.config_atm");
    }
}

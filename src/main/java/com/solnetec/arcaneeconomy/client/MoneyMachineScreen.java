/*
 * Provides the shared frame for money-machine screens. It draws the chrome as filled rectangles
 * and manages a config mode for editing the menu's numeric rates. On each render, `syncState`
 * checks whether the menu holds a new server state object. If it does, the screen may leave config
 * mode, refreshes the rate boxes and notifies the subclass through `stateChanged`. `init` builds
 * the rate boxes and the save button first, then the subclass widgets, then applies the current
 * mode. That order is needed because `applyMode` touches both groups. Action results arrive
 * through `showResult` and are drawn under the labels until they are replaced.
 */
package com.solnetec.arcaneeconomy.client;

import com.solnetec.arcaneeconomy.menu.MoneyMachineMenu;
import com.solnetec.arcaneeconomy.network.Payloads;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

/**
 * Shared client shell for money-machine screens. Each subclass describes its own actions and output preview; the
 * chrome is drawn from plain filled rectangles instead of textures.
 */
public abstract class MoneyMachineScreen<M extends MoneyMachineMenu> extends AbstractContainerScreen<M> {
    /**
     * Colour constants are ARGB ints passed straight to `fill` and `drawString`.
     */
    protected static final int TEXT = -1379084;
    protected static final int MUTED = -6639435;
    protected static final int GOLD = -2575254;
    protected static final int TEAL = -12204368;
    protected static final int GOOD = -8922714;
    protected static final int BAD = -34953;

    /**
     * Rate row i starts RATE_ROW_Y + i * RATE_ROW_H pixels below the top, so row 2 is at 52.
     */
    private static final int RATE_ROW_H = 12;
    private static final int RATE_ROW_Y = 28;

    private final int messageY;
    /**
     * `boxes` holds every box made by `addBox`, which `keyPressed` uses to route keys. `rateBoxes`
     * holds the subset that edits rates, in rate-index order.
     */
    private final List<EditBox> boxes = new ArrayList<>();
    private final List<EditBox> rateBoxes = new ArrayList<>();
    private Button saveButton;
    private boolean configMode;
    /**
     * The state object last handled by `syncState`, compared by identity to detect a new payload.
     */
    private Payloads.MachineState shownState;
    /**
     * Starts empty, so no result line is drawn until `showResult` is called.
     */
    private Component resultText = CommonComponents.EMPTY;
    private boolean resultOk;

    protected MoneyMachineScreen(M menu, Inventory inventory, Component title, int imageWidth, int imageHeight, int messageY) {
        super(menu, inventory, title);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.messageY = messageY;
    }

    protected abstract void buildMachineWidgets();

    protected abstract void setMainWidgetsVisible(boolean visible);

    /**
     * Whether the menu's input slots are active outside config mode.
     */
    protected boolean mainInputsActive() {
        return true;
    }

    protected abstract void stateChanged(Payloads.MachineState state);

    protected abstract void drawMachineLabels(GuiGraphics graphics);

    protected abstract Component rateLabel(int index);

    protected abstract Component configTitle();

    /**
     * Draws machine panels over the base surface and beneath the slot frames.
     */
    protected void drawMachinePanels(GuiGraphics graphics) {
    }

    protected boolean isConfigMode() {
        return configMode;
    }

    /**
     * Uses the default locale's integer format, which includes digit grouping.
     */
    protected static String fmt(long n) {
        return NumberFormat.getIntegerInstance().format(n);
    }

    protected static Component tr(String key, Object... args) {
        return Component.translatable(key, args);
    }

    /**
     * Boxes take at most 10 digits, so any non-empty value parses as a long. An empty box still
     * fails to parse in `saveRates`.
     */
    protected EditBox addBox(int x, int y, int width, int height) {
        EditBox box = new EditBox(this.font, x, y, width, height, CommonComponents.EMPTY);
        box.setMaxLength(10);
        box.setFilter(s -> s.chars().allMatch(Character::isDigit));
        this.boxes.add(box);
        return this.addRenderableWidget(box);
    }

    protected Button addArcaneButton(Component label, Button.OnPress action, int x, int y, int width, int height) {
        return this.addRenderableWidget(Button.builder(label, action).bounds(x, y, width, height).build(ArcaneButton::new));
    }

    private static final class ArcaneButton extends Button {
        private ArcaneButton(Builder builder) {
            super(builder);
        }

        @Override
        protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            int x = this.getX();
            int y = this.getY();
            int r = x + this.getWidth();
            int b = y + this.getHeight();
            // An inactive button sized exactly 100 by 19 is styled as a tab. It gets its own
            // colours and keeps the normal text colour instead of the disabled one.
            boolean tab = !this.active && this.getWidth() == 100 && this.getHeight() == 19;
            int frame = tab ? -9907263 : (!this.active ? -11906214 : (this.isHovered ? -10103 : GOLD));
            int fill = tab ? -14853792 : (!this.active ? -14076869 : (this.isHovered ? -14127246 : -15251632));
            // The layers run outer border one pixel outside the bounds, then the frame, then the
            // inset fill, then a one-pixel highlight line two pixels in.
            g.fill(x - 1, y - 1, r + 1, b + 1, -16117739);
            g.fill(x, y, r, b, frame);
            g.fill(x + 1, y + 1, r - 1, b - 1, fill);
            g.fill(x + 2, y + 2, r - 2, y + 3, this.isHovered ? -9905724 : -13536134);
            int text = (!this.active && !tab) ? -7760229 : -854295;
            // Text is centred vertically assuming 8 px glyphs, so a 20 px button draws it at y +
            // 6.
            g.drawCenteredString(Minecraft.getInstance().font, this.getMessage(), x + this.getWidth() / 2, y + (this.getHeight() - 8) / 2, text);
        }
    }

    /**
     * Called from the packet handler with the latest action result.
     */
    public void showResult(boolean ok, Component text) {
        this.resultOk = ok;
        this.resultText = text;
    }

    @Override
    protected void init() {
        // `super.init()` sets `leftPos` and `topPos`, which every widget position below depends
        // on. `init` also runs again on resize, which is why both box lists are cleared first.
        super.init();
        this.boxes.clear();
        this.rateBoxes.clear();
        int rateCount = this.menu.rateCount();
        for (int i = 0; i < rateCount; i++) {
            this.rateBoxes.add(this.addBox(leftPos + 96, topPos + RATE_ROW_Y + i * RATE_ROW_H, 72, RATE_ROW_H));
        }
        // The save button sits 3 px under the last rate row; with 5 rates that is topPos + 91.
        this.saveButton = addArcaneButton(tr("gui.arcane_economy.save"), b -> saveRates(), leftPos + 8,
                topPos + RATE_ROW_Y + rateCount * RATE_ROW_H + 3, 160, 16);
        buildMachineWidgets();
        // Start in config mode if the menu asked for it.
        this.configMode = this.menu.configRequested();
        // Clearing `shownState` makes the next `syncState` handle the menu's current state again.
        // If that state is also null, `syncState` returns at once.
        this.shownState = null;
        applyMode();
    }

    private void setConfigMode(boolean on) {
        this.configMode = on;
        if (on) {
            fillRateBoxes();
        }
        applyMode();
    }

    private void applyMode() {
        // Input slots are disabled in config mode, and also when the subclass reports them
        // inactive.
        this.menu.setInputsActive(!configMode && mainInputsActive());
        for (EditBox box : this.rateBoxes) {
            box.visible = configMode;
            if (!configMode) {
                box.setFocused(false); // hidden boxes keep no focus
            }
        }
        this.saveButton.visible = configMode;
        setMainWidgetsVisible(!configMode);
    }

    private void fillRateBoxes() {
        List<Long> rates = this.menu.displayedRates();
        // The loop stops at the shorter of the two lists, so extra boxes keep their old text.
        for (int i = 0; i < this.rateBoxes.size() && i < rates.size(); i++) {
            this.rateBoxes.get(i).setValue(Long.toString(rates.get(i)));
        }
    }

    /**
     * Values are collected in box order. A single empty box aborts the whole save with an error
     * message, and nothing is sent.
     */
    private void saveRates() {
        List<Long> values = new ArrayList<>();
        for (EditBox box : this.rateBoxes) {
            try {
                values.add(Long.parseLong(box.getValue()));
            } catch (NumberFormatException exception) {
                showResult(false, tr("message.arcane_economy.invalid_rates"));
                return;
            }
        }
        PacketDistributor.sendToServer(new Payloads.UpdateRates(values));
    }

    private void syncState() {
        Payloads.MachineState state = this.menu.clientState();
        if (state == this.shownState) {
            return;
        }
        this.shownState = state;
        // A null state counts as lacking `op`. Losing `op` forces the screen out of config mode,
        // while a new state during config mode overwrites the boxes with the new rates.
        boolean op = state != null && state.op();
        if (!op && this.configMode) {
            setConfigMode(false);
        } else if (this.configMode) {
            fillRateBoxes();
        }
        stateChanged(state);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // State is synced before drawing so that widget visibility and enablement already reflect
        // it in this frame.
        syncState();
        super.render(graphics, mouseX, mouseY, partialTick);
        renderTooltip(graphics, mouseX, mouseY);
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(graphics, mouseX, mouseY, partialTick);
        int x = this.leftPos;
        int y = this.topPos;
        int w = this.imageWidth;
        int h = this.imageHeight;
        graphics.fill(x, y, x + w, y + h, -16249324);
        graphics.fill(x + 1, y + 1, x + w - 1, y + h - 1, -2641043);
        graphics.fill(x + 2, y + 2, x + w - 2, y + h - 2, -15260883);
        graphics.fill(x + 3, y + 3, x + w - 3, y + 35, -15717576);
        graphics.fill(x + 3, y + 35, x + w - 3, y + 36, -11811148);
        graphics.fill(x + 3, y + 36, x + w - 3, y + h - 3, -14997197);
        graphics.fill(x + 4, y + 4, x + 5, y + 34, -14130831);
        graphics.fill(x + w - 5, y + 4, x + w - 4, y + 34, -14130831);

        // Player slots start right after the input slots in the menu. Their section band begins 10
        // px above the first player slot.
        int firstPlayerSlot = this.menu.inputSlotCount();
        int sectionY = this.menu.slots.get(firstPlayerSlot).y - 10;
        graphics.fill(x + 5, y + sectionY, x + w - 5, y + h - 6, -15655899);
        graphics.fill(x + 7, y + sectionY, x + w - 7, y + sectionY + 1, -11376783);

        drawMachinePanels(graphics);
        for (int i = 0; i < this.menu.slots.size(); i++) {
            Slot slot = this.menu.slots.get(i);
            // Slots disabled by `applyMode` get no frame.
            if (!slot.isActive()) {
                continue;
            }
            int sx = x + slot.x - 1;
            int sy = y + slot.y - 1;
            // Input slots get a different border colour from player-inventory slots.
            int payment = i < this.menu.inputSlotCount() ? -10958410 : -9929341;
            graphics.fill(sx - 1, sy - 1, sx + 19, sy + 19, -16117481);
            graphics.fill(sx, sy, sx + 18, sy + 18, payment);
            graphics.fill(sx + 1, sy + 1, sx + 17, sy + 17, -14668491);
            graphics.fill(sx + 2, sy + 2, sx + 16, sy + 3, -13285810);
        }
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // All chrome is painted in renderBackground().
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        // Coordinates here are relative to the panel's top-left corner.
        g.drawString(this.font, configMode ? configTitle() : this.title, 8, 6, TEXT, false);
        if (configMode) {
            g.drawString(this.font, tr("gui.arcane_economy.settings_hint"), 8, 18, MUTED, false);
            for (int i = 0; i < this.rateBoxes.size(); i++) {
                g.drawString(this.font, rateLabel(i), 8, RATE_ROW_Y + i * RATE_ROW_H + 2, MUTED, false);
            }
        } else {
            int firstPlayerSlot = this.menu.inputSlotCount();
            g.drawString(this.font, tr("gui.arcane_economy.inventory"), 8,
                    this.menu.slots.get(firstPlayerSlot).y - 8, MUTED, false);
            drawMachineLabels(g);
        }
        // Up to two wrapped lines of the last action result.
        List<FormattedCharSequence> lines = this.font.split(this.resultText, 160);
        for (int i = 0; i < Math.min(2, lines.size()); i++) {
            g.drawString(this.font, lines.get(i), 8, this.messageY + i * 9, this.resultOk ? GOOD : BAD, false);
        }
    }

    @Override
    public boolean keyPressed(int key, int scan, int modifiers) {
        // Escape always reaches the base handler, so it closes the screen even while a box has
        // focus.
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            return super.keyPressed(key, scan, modifiers);
        }
        for (EditBox box : this.boxes) {
            // A visible, focused, editable box takes every other key and reports it handled. This
            // keeps keys such as the inventory key from closing the screen while the player is
            // typing.
            if (box.canConsumeInput()) {
                box.keyPressed(key, scan, modifiers);
                return true;
            }
        }
        return super.keyPressed(key, scan, modifiers);
    }
}

// Stand-in for Minecraft's EditBox (see README): typed text at the end, Backspace deletes; no cursor or selection.
package net.minecraft.client.gui.components;

import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = text -> true;
    private boolean editable = true;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /**
     * Leaves a longer current value as it is, where the game's EditBox cuts it to the new length.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setFilter(Predicate<String> filter) {
        this.filter = filter;
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getValue() {
        return value;
    }

    /** Takes the text if the filter allows it, cut to the maximum length. */
    public void setValue(String text) {
        if (filter.test(text)) {
            value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        }
    }

    public boolean canConsumeInput() {
        return visible && isFocused() && editable;
    }

    @Override
    public boolean charTyped(char character, int modifiers) {
        if (!canConsumeInput()) {
            return false;
        }
        // Appends any character, with none of the game's checks on which characters chat allows.
        setValue(value + character);
        return true;
    }

    @Override
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        if (!canConsumeInput() || key != GLFW.GLFW_KEY_BACKSPACE || value.isEmpty()) {
            return false;
        }
        setValue(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        String shown = value.isEmpty() && !isFocused() && hint != null ? hint.getString() : value;
        graphics.drawString(font, shown, getX() + 4, getY() + (height - 8) / 2, -1, true);
    }
}

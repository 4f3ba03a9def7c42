// Stand-in for Minecraft's GuiGraphics (see README): draws no pixels; records, in order, each text and item drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final List<Text> texts = new ArrayList<>();
    public final List<ItemStack> items = new ArrayList<>();

    public record Text(String text, int color) {
    }

    /**
     * Draws nothing here, unlike the game, which fills the rectangle with the colour.
     */
    public void fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    public void drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        texts.add(new Text(text, color));
    }

    public void drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        drawString(font, text.text(), x, y, color, dropShadow);
    }

    /**
     * Records the text uncentred and with a shadow; the game centres it on x.
     */
    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x, y, color, true);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x, y, color, true);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        items.add(stack.copy());
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
    }
}

// Stand-in for Create: GUI texture regions, drawn as plain rectangles of their size.
package com.simibubi.create.foundation.gui;

import net.createmod.catnip.gui.TextureSheetSegment;
import net.minecraft.client.gui.GuiGraphics;

public enum AllGuiTextures implements TextureSheetSegment {
    VALUE_SETTINGS_BAR(15, 9, 0xFF4A3A2C),
    VALUE_SETTINGS_CURSOR_LEFT(3, 14, 0xFF8A6A3A),
    VALUE_SETTINGS_CURSOR(1, 14, 0xFFB08850),
    VALUE_SETTINGS_CURSOR_RIGHT(3, 14, 0xFF8A6A3A);

    private final int width, height, color;

    AllGuiTextures(int width, int height, int color) {
        this.width = width;
        this.height = height;
        this.color = color;
    }

    @Override public int getWidth() { return width; }
    @Override public int color() { return color; }

    public void render(GuiGraphics graphics, int x, int y) { graphics.fill(x, y, x + width, y + height, color); }
}

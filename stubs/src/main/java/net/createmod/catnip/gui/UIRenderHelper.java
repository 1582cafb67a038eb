// Stand-in for Catnip: GUI drawing helpers.
package net.createmod.catnip.gui;

import net.minecraft.client.gui.GuiGraphics;

public final class UIRenderHelper {
    /** Draws a texture region stretched over a rectangle. */
    public static void drawStretched(GuiGraphics graphics, int x, int y, int width, int height, double z, TextureSheetSegment texture) {
        graphics.fill(x, y, x + width, y + height, texture.color());
    }

    private UIRenderHelper() {}
}

// Stand-in for Minecraft 1.21.1: draws the GUI into an image (ARGB, one pixel per GUI pixel) and keeps
// every string drawn.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Vector3f;

/**
 * Paints flat colour into an image in place of textured rendering, so only rectangles and text
 * blocks appear.
 */
public class GuiGraphics {
    private final BufferedImage image;
    private final PoseStack pose = new PoseStack();
    private final Deque<int[]> scissors = new ArrayDeque<>();
    public final List<String> texts = new ArrayList<>();

    public GuiGraphics(int width, int height) { this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB); }

    public PoseStack pose() { return pose; }
    public int guiWidth() { return image.getWidth(); }
    public int guiHeight() { return image.getHeight(); }
    public BufferedImage image() { return image; }
    public void save(File file) throws IOException { ImageIO.write(image, "png", file); }

    private Vector3f at(float x, float y) { return pose.last().pose().transformPosition(x, y, 0, new Vector3f()); }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        Vector3f a = at(x1, y1), b = at(x2, y2);
        int left = Math.round(Math.min(a.x, b.x)), top = Math.round(Math.min(a.y, b.y)), right = Math.round(Math.max(a.x, b.x)), bottom = Math.round(Math.max(a.y, b.y));
        if (!scissors.isEmpty()) {
            int[] s = scissors.peek();
            left = Math.max(left, s[0]); top = Math.max(top, s[1]); right = Math.min(right, s[2]); bottom = Math.min(bottom, s[3]);
        }
        if (left >= right || top >= bottom) return;
        paint(left, top, right, bottom, color);
    }

    /** Blends an ARGB colour over the pixels of a rectangle. */
    private void paint(int left, int top, int right, int bottom, int color) {
        float alpha = (color >>> 24) / 255f;
        for (int y = Math.max(0, top); y < Math.min(image.getHeight(), bottom); y++)
            for (int x = Math.max(0, left); x < Math.min(image.getWidth(), right); x++) {
                int old = image.getRGB(x, y), out = 0xFF000000;
                for (int shift = 0; shift < 24; shift += 8) {
                    int c = Math.round(((color >> shift) & 255) * alpha + ((old >> shift) & 255) * (1 - alpha));
                    out |= c << shift;
                }
                image.setRGB(x, y, out);
            }
    }

    /**
     * The shadow flag is ignored and alpha is forced opaque, while Minecraft draws a shadow and
     * keeps a translucent colour.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        Vector3f p = at(x, y);
        float scale = pose.last().pose().getScale(new Vector3f()).x;
        texts.add(text);
        // Each character is drawn as a 5 x 7 block of its colour.
        for (int i = 0; i < text.length(); i++)
            if (text.charAt(i) != ' ')
                paint(Math.round(p.x + i * Font.CHAR_WIDTH * scale), Math.round(p.y), Math.round(p.x + (i * Font.CHAR_WIDTH + 5) * scale), Math.round(p.y + 7 * scale), color | 0xFF000000);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) { return drawString(font, text.getString(), x, y, color, shadow); }
    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) { return drawString(font, text.text(), x, y, color, shadow); }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void drawWordWrap(Font font, Component text, int x, int y, int width, int color) {
        for (FormattedCharSequence line : font.split(text, width)) {
            drawString(font, line, x, y, color, false);
            y += font.lineHeight;
        }
    }

    /**
     * The new area is not intersected with an enclosing scissor, as Minecraft's scissor stack
     * does, so a nested area can reach past its parent.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) {
        Vector3f a = at(x1, y1), b = at(x2, y2);
        scissors.push(new int[] {Math.round(a.x), Math.round(a.y), Math.round(b.x), Math.round(b.y)});
    }

    public void disableScissor() { scissors.pop(); }

    /** Texts drawn so far, in drawing order. */
    public List<String> strings() { return texts; }

}

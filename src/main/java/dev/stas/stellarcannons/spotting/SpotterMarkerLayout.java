/*
 * Computes pixel rectangles for the corner brackets around a target marker, and places the
 * marker's label so it stays on screen and clear of the central aim box.
 */
package dev.stas.stellarcannons.spotting;

import java.util.ArrayList;
import java.util.List;

/** Side-effect-free geometry for the small target marker and its label. */
public final class SpotterMarkerLayout {
    private SpotterMarkerLayout() {}

    /**
     * Half-open box: left and top are inside, right and bottom are not, so boxes that only touch
     * do not intersect.
     */
    public record Rect(int left, int top, int right, int bottom) {
        public boolean contains(int x, int y) { return x >= left && x < right && y >= top && y < bottom; }
        public boolean intersects(Rect other) { return left < other.right && right > other.left && top < other.bottom && bottom > other.top; }
        public Rect grow(int pixels) { return new Rect(left - pixels, top - pixels, right + pixels, bottom + pixels); }
    }

    /**
     * Produces eight 1-pixel bars around the origin, one horizontal and one vertical per corner;
     * radii below 2 are treated as 2. With radius 10 the length is 6: the top-left bars start at
     * -10, and the right-hand bars run from 5 to 11 so they end on the pixel at +10.
     */
    public static List<Rect> corners(int radius) {
        int r = Math.max(2, radius);
        int length = Math.max(1, (int) Math.round(r * 0.6D));
        ArrayList<Rect> result = new ArrayList<>(8);
        for (int x : new int[] {-1, 1}) for (int y : new int[] {-1, 1}) {
            int horizontalLeft = x < 0 ? -r : r - length + 1;
            int verticalTop = y < 0 ? -r : r - length + 1;
            int edgeX = x * r;
            int edgeY = y * r;
            result.add(new Rect(horizontalLeft, edgeY, horizontalLeft + length, edgeY + 1));
            result.add(new Rect(edgeX, verticalTop, edgeX + 1, verticalTop + length));
        }
        return List.copyOf(result);
    }

    /**
     * Centres the label on x and keeps it 2 pixels from the sides. It goes 4 pixels below the
     * marker unless that overlaps the aim box or comes within 3 pixels of the bottom, and is then
     * clamped vertically. If it still overlaps the aim box, it moves 3 pixels above the box, or
     * below it when above would pass the top. Example: height 100, aim radius 5 and label height
     * 10 give an aim top of 45 and a label top of 32.
     */
    public static Rect label(int x, int y, int radius, int labelWidth, int labelHeight, int width, int height, int aimRadius) {
        int boxWidth = Math.min(width - 4, labelWidth);
        int boxHeight = labelHeight;
        int left = Math.clamp(x - boxWidth / 2, 2, Math.max(2, width - boxWidth - 2));
        int top = y + radius + 4;
        Rect aim = new Rect(width / 2 - aimRadius, height / 2 - aimRadius, width / 2 + aimRadius + 1, height / 2 + aimRadius + 1);
        Rect lower = new Rect(left, top, left + boxWidth, top + boxHeight);
        if (lower.intersects(aim) || top + boxHeight > height - 3) top = y - radius - 4 - boxHeight;
        top = Math.clamp(top, 2, Math.max(2, height - boxHeight - 3));
        Rect chosen = new Rect(left, top, left + boxWidth, top + boxHeight);
        if (chosen.intersects(aim)) {
            int aboveAim = aim.top - boxHeight - 3;
            top = aboveAim >= 2 ? aboveAim : aim.bottom + 3;
        }
        return new Rect(left, top, left + boxWidth, top + boxHeight);
    }
}

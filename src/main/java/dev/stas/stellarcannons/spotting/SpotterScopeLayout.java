/*
 * Builds the eight bars of the scope overlay's corner brackets around the origin, with separate
 * horizontal and vertical radii.
 */
package dev.stas.stellarcannons.spotting;

import java.util.ArrayList;
import java.util.List;

/** Side-effect-free corner geometry for the scope overlay. */
public final class SpotterScopeLayout {
    private SpotterScopeLayout() {}

    public static List<SpotterMarkerLayout.Rect> corners(int radiusX, int radiusY, int thickness, int length) {
        int rx = Math.max(1, radiusX), ry = Math.max(1, radiusY);
        int t = Math.clamp(thickness, 1, Math.min(rx, ry));
        // Thickness is clamped to 1..min radius, and length to thickness..min radius. With rx 20,
        // t 2 and l 6, the right vertical bars span x 19 to 21 and the right horizontal bars x 15
        // to 21.
        int l = Math.clamp(length, t, Math.min(rx, ry));
        ArrayList<SpotterMarkerLayout.Rect> result = new ArrayList<>(8);
        for (int x : new int[] {-1, 1}) for (int y : new int[] {-1, 1}) {
            int edgeX = x < 0 ? -rx : rx - t + 1;
            int edgeY = y < 0 ? -ry : ry - t + 1;
            int left = x < 0 ? -rx : rx - l + 1;
            int top = y < 0 ? -ry : ry - l + 1;
            result.add(new SpotterMarkerLayout.Rect(left, edgeY, left + l, edgeY + t));
            result.add(new SpotterMarkerLayout.Rect(edgeX, top, edgeX + t, top + l));
        }
        return List.copyOf(result);
    }
}

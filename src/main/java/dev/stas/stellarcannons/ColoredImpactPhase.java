/*
 * Timing and sizing helpers for a colored impact lasting 24 ticks in up to three color waves.
 * Counts follow the same quality rule as the classic flashes.
 */
package dev.stas.stellarcannons;

import net.minecraft.util.Mth;

public final class ColoredImpactPhase {
    public static final int DURATION = 24;
    public static final int COLOR_WAVES = 3;

    public static float progress(float age) {
        return Mth.clamp(age / DURATION, 0, 1);
    }

    public static float sizeMultiplier(float progress) {
        return 1 + .5f * tintWeight(progress);
    }

    public static float flashScale(float power) {
        return 2.1f * HeavyImpactShape.scale(power);
    }

    public static int count(float power, int quality) {
        if (HeavyImpactShape.scale(power) == 0)
            return 0;
        return quality == 2 ? 2 : quality == 1 ? 5 : 8;
    }

    public static int count(float power, int quality, int wave) {
        if (wave < 0 || wave >= COLOR_WAVES)
            return 0;
        int count = count(power, quality);
        // Wave 0 keeps the full count and waves 1 and 2 get half, rounded down; quality 1 gives 5,
        // 2 and 2.
        return wave == 0 ? count : count / 2;
    }

    public static float tintWeight(float progress) {
        // The weight stays 1 until progress .55, then eases smoothly to 0 at 1, so sizeMultiplier
        // shrinks from 1.5 to 1.
        return 1 - (float) Mth.smoothstep(Mth.clamp((progress - .55f) / .45f, 0, 1));
    }

    private ColoredImpactPhase() {
    }
}

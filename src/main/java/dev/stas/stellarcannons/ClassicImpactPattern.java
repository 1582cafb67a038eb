/*
 * Builds random flash offsets around an impact. Quality 2 gives 2 flashes, quality 1 gives 5, and
 * any other value gives 8. Each flash is pushed out along HeavyImpactShape.outward by .6 to 3
 * times the power scale, with delays 1, 2, 3 and onward.
 */
package dev.stas.stellarcannons;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

public final class ClassicImpactPattern {
    public record Flash(Vec3 offset, int delay, float halfSize) {
    }

    public static List<Flash> flashes(float power, Vec3 normal, int quality, RandomSource random) {
        var scale = HeavyImpactShape.scale(power);
        // A zero scale yields an empty list, with no random draws.
        if (scale == 0)
            return List.of();
        int count = quality == 2 ? 2 : quality == 1 ? 5 : 8;
        var result = new ArrayList<Flash>(count);
        for (int i = 0; i < count; i++) {
            var offset = HeavyImpactShape.outward(normal, random).scale((.6 + random.nextDouble() * 2.4) * scale);
            result.add(new Flash(offset, 1 + i, (.8f + random.nextFloat() * .7f) * scale));
        }
        return List.copyOf(result);
    }

    private ClassicImpactPattern() {
    }
}

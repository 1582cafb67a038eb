/*
 * Computes the offsets, velocities, sizes and lifetimes of impact smoke puffs and the strength of
 * camera shake, using only vector math and a supplied random source. The power-based functions
 * first turn power into a size factor through scale, so a non-finite or non-positive power gives
 * zero shake, no puffs and zero-sized smoke. outward supplies the spawn directions that smoke
 * stretches by scale and slows by wave index, while vent makes small puffs that do not depend on
 * power.
 */
package dev.stas.stellarcannons;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

/**
 * Pure visual math for the HE terminal-impact smoke and camera shake.
 */
public final class HeavyImpactShape {
    private HeavyImpactShape() {}

    public static final int SMOKE_WAVES = 5;
    public static final float SMOKE_DRAG = 0.80F;
    public static final float GAS_DRAG = 0.90F;

    public record Puff(Vec3 offset, Vec3 velocity, float halfSize, int lifetime) {}

    /**
     * Square root of power over 8, clamped to 0.20..2.50: power 8 gives 1.0, power 32 gives 2.0,
     * power 0.1 gives about 0.11 raised to 0.20, and power 100 gives about 3.54 capped at 2.50.
     */
    public static float scale(float powerByBlocks) {
        if (!Float.isFinite(powerByBlocks) || powerByBlocks <= 0.0F) return 0.0F;
        return Mth.clamp((float) Math.sqrt(powerByBlocks / 8.0F), 0.20F, 2.50F);
    }

    /** Normalized hemisphere around the impact normal; no screen-view preference. */
    public static Vec3 outward(Vec3 normal, RandomSource random) {
        // A normal with squared length below 0.5 falls back to straight up, so callers must pass a
        // roughly unit-length normal for it to be used.
        Vec3 n = normal.lengthSqr() < 0.5D ? new Vec3(0.0D, 1.0D, 0.0D) : normal.normalize();
        Vec3 v = new Vec3(random.nextDouble() * 2.0D - 1.0D,
                random.nextDouble() * 2.0D - 1.0D,
                random.nextDouble() * 2.0D - 1.0D);
        // A random cube point that faces into the surface is mirrored across the surface plane, so
        // every direction ends up in the normal's hemisphere.
        if (v.dot(n) < 0.0D) v = v.subtract(n.scale(2.0D * v.dot(n)));
        return v.add(n.scale(0.20D)).normalize();
    }

    public static float shake(float powerByBlocks, double distance, boolean enabled) {
        float scale = scale(powerByBlocks);
        if (!enabled || scale == 0.0F || !Double.isFinite(distance)) return 0.0F;
        // The radius is 24 blocks per unit of scale, capped at 48, and the fade is squared; for
        // example, scale 1 at distance 12 gives radius 24, fade 0.5 and shake 1.25 * 0.25 =
        // 0.3125, and negative distances count as zero.
        double radius = Math.min(48.0F, 24.0F * scale);
        double fade = Math.max(0.0D, 1.0D - Math.max(0.0D, distance) / radius);
        return (float) (Math.min(2.0D, 1.25D * scale) * fade * fade);
    }

    public static int smokeCount(float powerByBlocks, int quality) {
        if (scale(powerByBlocks) == 0.0F) return 0;
        // Quality 2 gives 4 puffs, 1 gives 10, and any other value gives 20.
        return quality == 2 ? 4 : quality == 1 ? 10 : 20;
    }

    public static Puff smoke(float powerByBlocks, Vec3 normal, int wave, RandomSource random) {
        float scale = scale(powerByBlocks);
        Vec3 out = outward(normal, random);
        // Spawn on a shell around the impact, sized by the explosion scale; later waves move slower.
        Vec3 offset = out.scale((0.80D + random.nextDouble() * 2.00D) * scale);
        // The wave is clamped to 0..4, so the speed factor drops from 1 to about 0.33; at scale 1,
        // wave 3 keeps half of the 1.40-2.00 base speed.
        double speed = (1.40D + random.nextDouble() * 0.60D) * scale * (1.00F - Mth.clamp(wave, 0, 4) / 6.0F);
        return new Puff(offset, out.scale(speed),
                (0.95F + random.nextFloat() * 0.70F) * scale,
                160 + random.nextInt(80));
    }

    /**
     * Jitters within ±0.12 of the impact, is pushed 0.12 along the normal, and moves outward at
     * 0.10-0.20 times the normal plus a small upward drift; unlike outward, the normal is not
     * normalized here.
     */
    public static Puff vent(Vec3 normal, RandomSource random) {
        Vec3 offset = new Vec3((random.nextDouble() - 0.5D) * 0.24D,
                (random.nextDouble() - 0.5D) * 0.24D,
                (random.nextDouble() - 0.5D) * 0.24D);
        Vec3 velocity = normal.scale(0.10D + random.nextDouble() * 0.10D)
                .add(offset.scale(0.18D))
                .add(0.0D, 0.012D, 0.0D);
        return new Puff(offset.add(normal.scale(0.12D)), velocity,
                0.24F + random.nextFloat() * 0.14F, 24 + random.nextInt(13));
    }
}

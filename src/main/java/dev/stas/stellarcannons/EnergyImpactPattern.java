/*
 * Computes spark velocities for an energy impact that is not a shell. Sparks cluster around the
 * surface normal, or around the mirrored incoming direction on a ricochet. Any spark pointing into
 * the surface is folded back out of it.
 */
package dev.stas.stellarcannons;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

public final class EnergyImpactPattern {
    public static List<Vec3> sparks(Vec3 incoming, Vec3 normal, boolean ricochet, boolean heavy, boolean metal,
            RandomSource random) {
        // Reflection example: incoming (1,-1,0) off normal (0,1,0) gives (1,1,0), which is then
        // normalized.
        var axis = ricochet ? incoming.subtract(normal.scale(2 * incoming.dot(normal))).normalize() : normal;
        if (axis.lengthSqr() < .5)
            axis = new Vec3(0, 1, 0);
        // Heavy gives 28 sparks, ricochet 12, metal 10 and anything else 6; earlier cases take
        // priority.
        int count = heavy ? 28 : ricochet ? 12 : metal ? 10 : 6;
        var result = new ArrayList<Vec3>(count);
        for (int i = 0; i < count; i++) {
            double spread = ricochet ? .18 : .7;
            Vec3 velocity = axis.add((random.nextDouble() - .5) * spread, (random.nextDouble() - .5) * spread,
                    (random.nextDouble() - .5) * spread);
            double inward = velocity.dot(normal);
            // Mirrors the inward part across the surface so that the spark leaves it.
            if (inward < 0)
                velocity = velocity.subtract(normal.scale(inward * 2));
            // Speed is the base times 1 to 2; for example, a ricochet spark moves at .38 to .76.
            velocity = velocity.normalize().scale((heavy ? .28 : ricochet ? .38 : .13) * (1 + random.nextDouble()));
            result.add(velocity);
        }
        return result;
    }

    private EnergyImpactPattern() {
    }
}

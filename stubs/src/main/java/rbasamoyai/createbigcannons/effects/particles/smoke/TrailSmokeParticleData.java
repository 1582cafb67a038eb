// Stand-in for Create Big Cannons: the smoke trail behind a flying projectile.
package rbasamoyai.createbigcannons.effects.particles.smoke;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

import rbasamoyai.createbigcannons.index.CBCParticleTypes;

public record TrailSmokeParticleData() implements ParticleOptions {
    @Override public ParticleType<?> getType() { return CBCParticleTypes.TRAIL_SMOKE; }
}

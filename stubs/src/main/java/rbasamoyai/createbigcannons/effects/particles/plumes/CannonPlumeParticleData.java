// Stand-in for Create Big Cannons: the smoke plume at a cannon's muzzle.
package rbasamoyai.createbigcannons.effects.particles.plumes;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

import rbasamoyai.createbigcannons.index.CBCParticleTypes;

public record CannonPlumeParticleData() implements ParticleOptions {
    @Override public ParticleType<?> getType() { return CBCParticleTypes.PLUME; }
}

// Stand-in for Create Big Cannons: smoke from an opened quickfiring breech.
package rbasamoyai.createbigcannons.effects.particles.smoke;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

import rbasamoyai.createbigcannons.index.CBCParticleTypes;

public record QuickFiringBreechSmokeParticleData() implements ParticleOptions {
    @Override public ParticleType<?> getType() { return CBCParticleTypes.BREECH_SMOKE; }
}

// Stand-in for Create Big Cannons: the smoke cloud of a shell explosion.
package rbasamoyai.createbigcannons.effects.particles.smoke;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

import rbasamoyai.createbigcannons.index.CBCParticleTypes;

public record ShellExplosionSmokeParticleData(int lifetime, float size) implements ParticleOptions {
    @Override public ParticleType<?> getType() { return CBCParticleTypes.SHELL_SMOKE; }
}

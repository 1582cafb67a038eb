// Stand-in for Create Big Cannons: a cannon's blast wave: how far it shakes, the sound it carries, how hard it shakes.
package rbasamoyai.createbigcannons.effects.particles.explosions;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

import rbasamoyai.createbigcannons.index.CBCParticleTypes;

public record CannonBlastWaveEffectParticleData(double shakeRadius, SoundEvent soundEvent, SoundSource soundSource, float volume,
        float pitch, float airAbsorption, float shakeIntensity) implements ParticleOptions {
    @Override public ParticleType<?> getType() { return CBCParticleTypes.BLAST_WAVE; }
}

// Stand-in for Create Big Cannons: its particle types.
package rbasamoyai.createbigcannons.index;

import net.minecraft.core.particles.ParticleType;

import rbasamoyai.createbigcannons.effects.particles.explosions.CannonBlastWaveEffectParticleData;
import rbasamoyai.createbigcannons.effects.particles.plumes.CannonPlumeParticleData;
import rbasamoyai.createbigcannons.effects.particles.smoke.QuickFiringBreechSmokeParticleData;
import rbasamoyai.createbigcannons.effects.particles.smoke.ShellExplosionSmokeParticleData;
import rbasamoyai.createbigcannons.effects.particles.smoke.TrailSmokeParticleData;

/**
 * Nothing here adds these types to the particle registry, unlike Create Big Cannons, which
 * registers each one.
 */
public final class CBCParticleTypes {
    public static final ParticleType<ShellExplosionSmokeParticleData> SHELL_SMOKE = new ParticleType<>() {};
    public static final ParticleType<QuickFiringBreechSmokeParticleData> BREECH_SMOKE = new ParticleType<>() {};
    public static final ParticleType<CannonPlumeParticleData> PLUME = new ParticleType<>() {};
    public static final ParticleType<TrailSmokeParticleData> TRAIL_SMOKE = new ParticleType<>() {};
    public static final ParticleType<CannonBlastWaveEffectParticleData> BLAST_WAVE = new ParticleType<>() {};

    private CBCParticleTypes() {}
}

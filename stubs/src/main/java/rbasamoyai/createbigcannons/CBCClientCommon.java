// Stand-in for Create Big Cannons: its client side: screen shakes and particle providers.
package rbasamoyai.createbigcannons;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.VanillaParticle;

import rbasamoyai.createbigcannons.effects.particles.explosions.CannonBlastWaveEffectParticleData;
import rbasamoyai.createbigcannons.index.CBCParticleTypes;
import rbasamoyai.ritchiesprojectilelib.effects.screen_shake.ScreenShakeEffect;

public final class CBCClientCommon {
    /** Every shake applied to this client's camera. */
    public static final List<ScreenShakeEffect> SHAKES = new ArrayList<>();

    public static void shakeScreenOnClient(ScreenShakeEffect effect) { SHAKES.add(effect); }

    /** The providers of the mod's particles; a blast wave that carries a shake shakes the camera. */
    public static void registerParticleProviders(ParticleEngine engine) {
        engine.register(CBCParticleTypes.SHELL_SMOKE, (ParticleProvider<net.minecraft.core.particles.ParticleOptions>) (t, l, x, y, z, dx, dy, dz) -> new VanillaParticle(l, x, y, z, dx, dy, dz, 60, -0.02F));
        engine.register(CBCParticleTypes.BREECH_SMOKE, (ParticleProvider<net.minecraft.core.particles.ParticleOptions>) (t, l, x, y, z, dx, dy, dz) -> new VanillaParticle(l, x, y, z, dx, dy, dz, 40, -0.02F));
        engine.register(CBCParticleTypes.PLUME, (ParticleProvider<net.minecraft.core.particles.ParticleOptions>) (t, l, x, y, z, dx, dy, dz) -> new VanillaParticle(l, x, y, z, dx, dy, dz, 40, 0));
        engine.register(CBCParticleTypes.TRAIL_SMOKE, (ParticleProvider<net.minecraft.core.particles.ParticleOptions>) (t, l, x, y, z, dx, dy, dz) -> new VanillaParticle(l, x, y, z, 0, 0, 0, 30, 0));
        engine.register(CBCParticleTypes.BLAST_WAVE, (ParticleProvider<CannonBlastWaveEffectParticleData>) (t, l, x, y, z, dx, dy, dz) -> {
            if (t.shakeIntensity() > 0) shakeScreenOnClient(new ScreenShakeEffect(10, t.shakeIntensity(), t.shakeIntensity(), t.shakeIntensity(), 1, 1, 1, x, y, z));
            return new VanillaParticle(l, x, y, z, 0, 0, 0, 5, 0);
        });
    }

    private CBCClientCommon() {}
}

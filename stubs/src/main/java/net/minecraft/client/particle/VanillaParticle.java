// Stand-in for the vanilla and Create Big Cannons particles the mod spawns (explosion flash, flame, block
// debris, cannon smoke): a plain camera-facing particle that keeps its options for reading back.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;

public class VanillaParticle extends TextureSheetParticle {
    private final ParticleOptions options;

    public VanillaParticle(ClientLevel level, ParticleOptions options, double x, double y, double z, double dx, double dy, double dz, int lifetime, float gravity) {
        super(level, x, y, z);
        this.options = options;
        this.xd = dx; this.yd = dy; this.zd = dz;
        this.lifetime = lifetime;
        this.gravity = gravity;
    }

    public ParticleOptions options() { return options; }

    @Override public ParticleRenderType getRenderType() { return ParticleRenderType.PARTICLE_SHEET_OPAQUE; }
}

// Stand-in for the vanilla and Create Big Cannons particles the mod spawns (explosion flash, flame, block
// debris, cannon smoke): a plain camera-facing particle.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public class VanillaParticle extends TextureSheetParticle {
    public VanillaParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz, int lifetime, float gravity) {
        super(level, x, y, z);
        this.xd = dx; this.yd = dy; this.zd = dz;
        this.lifetime = lifetime;
        this.gravity = gravity;
    }

    @Override public ParticleRenderType getRenderType() { return ParticleRenderType.PARTICLE_SHEET_OPAQUE; }
}

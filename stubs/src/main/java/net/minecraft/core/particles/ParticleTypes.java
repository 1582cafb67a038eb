// Stand-in for Minecraft 1.21.1: the vanilla particle types the mod spawns.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType EXPLOSION = new SimpleParticleType(true);
    public static final SimpleParticleType FLAME = new SimpleParticleType(false);
    public static final ParticleType<BlockParticleOption> BLOCK = new ParticleType<>() {};

    private ParticleTypes() {}
}

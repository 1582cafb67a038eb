// Stand-in for Minecraft 1.21.1: particles the server asks a client to spawn.
package net.minecraft.network.protocol.game;

import net.minecraft.core.particles.ParticleOptions;

public record ClientboundLevelParticlesPacket(ParticleOptions particle, double x, double y, double z,
        double dx, double dy, double dz, double speed, int count) {
}

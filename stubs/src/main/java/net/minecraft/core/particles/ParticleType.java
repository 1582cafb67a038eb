// Stand-in for Minecraft 1.21.1: a particle type.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;

public abstract class ParticleType<T extends ParticleOptions> {
    @Override public String toString() { return "ParticleType{" + BuiltInRegistries.PARTICLE_TYPE.getKey(this) + "}"; }
}

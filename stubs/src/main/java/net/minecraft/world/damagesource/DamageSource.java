// Stand-in for Minecraft 1.21.1: the cause of some damage.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String type, Entity getDirectEntity, Entity getEntity) {
    public DamageSource(String type, Entity source) { this(type, source, source); }
}

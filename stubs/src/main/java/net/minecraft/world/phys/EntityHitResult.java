// Stand-in for Minecraft 1.21.1: a ray hit on an entity.
package net.minecraft.world.phys;

public class EntityHitResult extends HitResult {
    public EntityHitResult(Vec3 location) { super(location); }

    @Override public Type getType() { return Type.ENTITY; }
}

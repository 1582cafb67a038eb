// Stand-in for Create Big Cannons: what one tick of a projectile's flight has hit so far.
package rbasamoyai.createbigcannons.munitions;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.Entity;

public class ProjectileContext {
    private final Set<Entity> hitEntities = new HashSet<>();

    public Set<Entity> hitEntities() { return hitEntities; }
}

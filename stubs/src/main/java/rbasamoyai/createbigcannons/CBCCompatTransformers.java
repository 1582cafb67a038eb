// Stand-in for Create Big Cannons: maps points from a moving ship's space to the world. No ship mods
// are loaded here, so every point already is in world space and is returned as it is.
package rbasamoyai.createbigcannons;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class CBCCompatTransformers {
    public static Vec3 transformVec3(Level level, Vec3 point, Vec3 reference) { return point; }

    private CBCCompatTransformers() {}
}

// Stand-in for Create Big Cannons: utilities.
package rbasamoyai.createbigcannons.utils;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class CBCUtils {
    /** The outward normal of the face a ray hit. */
    public static Vec3 getSurfaceNormalVector(Level level, BlockHitResult hit) {
        return Vec3.atLowerCornerOf(hit.getDirection().getNormal());
    }

    private CBCUtils() {}
}

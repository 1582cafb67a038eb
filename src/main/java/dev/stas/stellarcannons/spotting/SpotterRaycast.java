/*
 * Casts the binocular sight ray against block collision shapes, ignoring fluids. The ray is cut
 * just before the first block along it that is unloaded or outside the border. Invalid input, and
 * rays cut to almost zero length, both return a miss at the start point.
 */
package dev.stas.stellarcannons.spotting;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Bounded spotting ray helpers that stop before unloaded chunks and the world border. */
public final class SpotterRaycast {
    public static final int RANGE = 256;
    private SpotterRaycast() {}
    public static BlockHitResult trace(Level level, Entity observer, Vec3 from, Vec3 direction, double range) {
        // Non-finite input or a near-zero direction yields a miss, and a non-finite start is
        // replaced by the origin.
        if (!finite(from) || !finite(direction) || !Double.isFinite(range) || direction.lengthSqr() < 1.0e-12D) return miss(finite(from) ? from : Vec3.ZERO);
        // Range is clamped to 0..256, so 1000 becomes 256.
        Vec3 to = from.add(direction.normalize().scale(Math.clamp(range, 0.0D, RANGE)));
        // Walks the blocks on the segment. The first unsafe block stops the walk at its entry
        // point, moved back 1e-5 along the ray, or at from if that point is not ahead of it; if no
        // block is unsafe, the end stays at to.
        Vec3 safeEnd = BlockGetter.traverseBlocks(from, to, to, (end, pos) -> level.hasChunkAt(pos) && level.getWorldBorder().isWithinBounds(pos) ? null : new AABB(pos).clip(from, end).map(edge -> edge.subtract(direction.normalize().scale(1.0e-5D))).filter(edge -> edge.subtract(from).dot(direction) > 0.0D).orElse(from), end -> end);
        if (safeEnd.distanceToSqr(from) < 1.0e-12D) return miss(from);
        return level.clip(new ClipContext(from, safeEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, observer));
    }
    public static boolean finite(Vec3 vector) { return Double.isFinite(vector.x) && Double.isFinite(vector.y) && Double.isFinite(vector.z); }
    private static BlockHitResult miss(Vec3 position) { return BlockHitResult.miss(position, Direction.UP, BlockPos.containing(position)); }
}

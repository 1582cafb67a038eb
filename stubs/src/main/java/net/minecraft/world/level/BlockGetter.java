// Stand-in for Minecraft 1.21.1: read access to blocks, with the block raycast.
package net.minecraft.world.level;

import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface BlockGetter {
    BlockState getBlockState(BlockPos pos);
    BlockEntity getBlockEntity(BlockPos pos);

    /** Walks the blocks from..to in the order the segment enters them; the first non-null answer wins. */
    static <T, C> T traverseBlocks(Vec3 from, Vec3 to, C context, BiFunction<C, BlockPos, T> tester, Function<C, T> onFail) {
        if (from.equals(to)) return onFail.apply(context);
        int x = Mth.floor(from.x), y = Mth.floor(from.y), z = Mth.floor(from.z);
        T first = tester.apply(context, new BlockPos(x, y, z));
        if (first != null) return first;
        double dx = to.x - from.x, dy = to.y - from.y, dz = to.z - from.z;
        int stepX = (int) Math.signum(dx), stepY = (int) Math.signum(dy), stepZ = (int) Math.signum(dz);
        double tDeltaX = stepX == 0 ? Double.MAX_VALUE : stepX / dx;
        double tDeltaY = stepY == 0 ? Double.MAX_VALUE : stepY / dy;
        double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : stepZ / dz;
        double tX = tDeltaX * (stepX > 0 ? 1 - (from.x - Math.floor(from.x)) : from.x - Math.floor(from.x));
        double tY = tDeltaY * (stepY > 0 ? 1 - (from.y - Math.floor(from.y)) : from.y - Math.floor(from.y));
        double tZ = tDeltaZ * (stepZ > 0 ? 1 - (from.z - Math.floor(from.z)) : from.z - Math.floor(from.z));
        while (tX <= 1 || tY <= 1 || tZ <= 1) {
            if (tX < tY && tX < tZ) { x += stepX; tX += tDeltaX; }
            else if (tY < tZ) { y += stepY; tY += tDeltaY; }
            else { z += stepZ; tZ += tDeltaZ; }
            T result = tester.apply(context, new BlockPos(x, y, z));
            if (result != null) return result;
        }
        return onFail.apply(context);
    }

    default BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom(), to = context.getTo();
        return traverseBlocks(from, to, context, (c, pos) -> {
            BlockState state = getBlockState(pos);
            // Any fluid counts as a full cube here, while Minecraft tests the fluid's own shape,
            // which follows its height.
            VoxelShape shape = c.fluid() != ClipContext.Fluid.NONE && !state.getFluidState().isEmpty()
                ? net.minecraft.world.phys.shapes.Shapes.block() : state.getCollisionShape();
            BlockHitResult best = null;
            double bestT = Double.MAX_VALUE;
            for (AABB box : shape.toAabbs()) {
                AABB placed = box.move(pos);
                double t = placed.entry(from, to);
                if (t >= 0 && t < bestT) {
                    bestT = t;
                    Vec3 point = from.lerp(to, t);
                    best = new BlockHitResult(point, placed.face(point), pos, t == 0);
                }
            }
            return best;
        }, c -> {
            Vec3 back = from.subtract(to);
            return BlockHitResult.miss(to, Direction.getNearest(back.x, back.y, back.z), BlockPos.containing(to));
        });
    }
}

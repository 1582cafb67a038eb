// Stand-in for Minecraft 1.21.1: the six block faces.
package net.minecraft.core;

import org.joml.Quaternionf;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    public enum Axis {
        X, Y, Z;

        public boolean isVertical() { return this == Y; }
    }

    private final Vec3i normal;

    Direction(int x, int y, int z) { this.normal = new Vec3i(x, y, z); }

    public Vec3i getNormal() { return normal; }
    public int getStepX() { return normal.getX(); }
    public int getStepY() { return normal.getY(); }
    public int getStepZ() { return normal.getZ(); }
    public Axis getAxis() { return normal.getX() != 0 ? Axis.X : normal.getY() != 0 ? Axis.Y : Axis.Z; }

    public Direction getOpposite() {
        return switch (this) { case DOWN -> UP; case UP -> DOWN; case NORTH -> SOUTH; case SOUTH -> NORTH; case WEST -> EAST; case EAST -> WEST; };
    }

    /** The rotation that turns UP into this direction. */
    public Quaternionf getRotation() {
        float half = (float) Math.PI / 2;
        // Faces match Minecraft, whose NORTH, WEST and EAST rotations also twist about the normal,
        // unlike these.
        return switch (this) {
            case DOWN -> new Quaternionf().rotationX((float) Math.PI);
            case UP -> new Quaternionf();
            case NORTH -> new Quaternionf().rotationX(-half);
            case SOUTH -> new Quaternionf().rotationX(half);
            case WEST -> new Quaternionf().rotationZ(half);
            case EAST -> new Quaternionf().rotationZ(-half);
        };
    }

    /** The direction nearest to a vector. */
    public static Direction getNearest(double x, double y, double z) {
        Direction best = NORTH;
        // A zero vector gives DOWN here; Minecraft returns NORTH.
        double bestDot = -Double.MAX_VALUE;
        for (Direction d : values()) {
            double dot = x * d.getStepX() + y * d.getStepY() + z * d.getStepZ();
            if (dot > bestDot) { bestDot = dot; best = d; }
        }
        return best;
    }
}

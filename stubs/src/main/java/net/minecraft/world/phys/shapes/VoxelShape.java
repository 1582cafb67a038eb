// Stand-in for Minecraft 1.21.1: a block's shape as boxes in block units.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public final class VoxelShape {
    private final List<AABB> boxes;

    public VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    public List<AABB> toAabbs() { return boxes; }
    public boolean isEmpty() { return boxes.isEmpty(); }

    /** Turns a shape modelled along the Y axis so that its axis lies along the given direction. */
    public VoxelShape alongAxis(Direction direction) {
        return new VoxelShape(boxes.stream().map(b -> switch (direction.getAxis()) {
            case Y -> b;
            case Z -> new AABB(b.minX, b.minZ, b.minY, b.maxX, b.maxZ, b.maxY);
            case X -> new AABB(b.minY, b.minX, b.minZ, b.maxY, b.maxX, b.maxZ);
        }).toList());
    }
}

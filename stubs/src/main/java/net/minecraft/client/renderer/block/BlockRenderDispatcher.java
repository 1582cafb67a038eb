// Stand-in for Minecraft 1.21.1: draws a block as the boxes of its shape (a full cube for blocks without collision).
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;

public class BlockRenderDispatcher {
    public void renderSingleBlock(BlockState state, PoseStack poses, MultiBufferSource buffers, int light, int overlay) {
        if (state.isAir()) return;
        // Minecraft renders the block's model by its render shape; this stub draws collision boxes
        // instead.
        var shape = state.getCollisionShape().isEmpty() ? Shapes.block() : state.getCollisionShape();
        VertexConsumer out = buffers.getBuffer(RenderType.solid());
        for (AABB box : shape.toAabbs()) box(out, poses.last(), box, light, overlay);
    }

    /** The six faces of a box, four corners each. */
    public static void box(VertexConsumer out, PoseStack.Pose pose, AABB b, int light, int overlay) {
        float[][] p = {
            {(float) b.minX, (float) b.minY, (float) b.minZ}, {(float) b.maxX, (float) b.minY, (float) b.minZ},
            {(float) b.maxX, (float) b.maxY, (float) b.minZ}, {(float) b.minX, (float) b.maxY, (float) b.minZ},
            {(float) b.minX, (float) b.minY, (float) b.maxZ}, {(float) b.maxX, (float) b.minY, (float) b.maxZ},
            {(float) b.maxX, (float) b.maxY, (float) b.maxZ}, {(float) b.minX, (float) b.maxY, (float) b.maxZ}};
        int[][] faces = {{0, 3, 2, 1}, {4, 5, 6, 7}, {0, 4, 7, 3}, {1, 2, 6, 5}, {0, 1, 5, 4}, {3, 7, 6, 2}};
        for (int[] face : faces)
            for (int i : face)
                out.addVertex(pose, p[i][0], p[i][1], p[i][2]).setColor(255, 255, 255, 255).setUv(0, 0).setOverlay(overlay).setLight(light).setNormal(pose, 0, 1, 0);
    }
}

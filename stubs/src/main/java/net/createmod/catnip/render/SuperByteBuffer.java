// Stand-in for Catnip: a model ready to be drawn with a light value.
package net.createmod.catnip.render;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.phys.AABB;

/**
 * Keeps the model's boxes rather than vertices, and has no transform or colour calls as Catnip's
 * buffer has.
 */
public class SuperByteBuffer {
    private final List<AABB> boxes;
    private int light;

    SuperByteBuffer(List<AABB> boxes) { this.boxes = boxes; }

    public SuperByteBuffer light(int light) { this.light = light; return this; }

    public void renderInto(PoseStack poses, VertexConsumer out) {
        for (AABB box : boxes) BlockRenderDispatcher.box(out, poses.last(), box, light, OverlayTexture.NO_OVERLAY);
    }
}

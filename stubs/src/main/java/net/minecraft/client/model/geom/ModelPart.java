// Stand-in for Minecraft 1.21.1: a posable model part: pivot (pixels) and rotation (radians).
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;

public class ModelPart {
    public float x, y, z, xRot, yRot, zRot;

    public ModelPart(float x, float y, float z) { setPos(x, y, z); }

    public void setPos(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }
    public void setRotation(float xRot, float yRot, float zRot) { this.xRot = xRot; this.yRot = yRot; this.zRot = zRot; }

    /** Applies this part's pivot and rotation, as drawing it does. */
    public void translateAndRotate(PoseStack poses) {
        poses.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0 || yRot != 0 || zRot != 0) poses.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
    }
}

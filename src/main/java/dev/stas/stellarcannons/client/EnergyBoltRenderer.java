/*
 * Draws each energy projectile as three nested boxes turned onto its flight direction: a wide
 * faint shell and a stronger shell in the projectile's energy color, plus a thin white core. Heavy
 * projectiles get a wider, longer bolt, and width grows with camera distance. Box vertices go into
 * an emissive translucent buffer at full brightness with no overlay.
 */
package dev.stas.stellarcannons.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.stas.stellarcannons.munition.EnergyBoltOrientation;
import dev.stas.stellarcannons.munition.EnergyProjectile;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import rbasamoyai.createbigcannons.munitions.AbstractCannonProjectile;

/**
 * Renders the projectile as a bolt: translucent emissive shells in the
 * energy color around a white core.
 */
public final class EnergyBoltRenderer<T extends AbstractCannonProjectile & EnergyProjectile>
        extends EntityRenderer<T> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("stellarcannons", "textures/entity/beam.png");

    public EnergyBoltRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(T entity) {
        return TEXTURE;
    }

    @Override
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack,
            MultiBufferSource buffers, int packedLight) {
        Vec3 v = EnergyBoltOrientation.direction(entity);
        // Nothing is drawn when direction returns the Vec3.ZERO constant.
        if (v == Vec3.ZERO) return;

        // The push and pop pair scopes the rotation, so super.render gets the pose unrotated.
        poseStack.pushPose();
        poseStack.mulPose(EnergyBoltOrientation.rotation(v));

        float width = entity.heavy() ? 0.13F : 0.065F;
        // Widen distant bolts so they stay visible.
        double distance = entity.position().distanceTo(entityRenderDispatcher.camera.getPosition());
        // Distance adds 0.004 width per block: at 100 blocks the width is 0.4, which beats the
        // light bolt's 0.065, and it tops out at 1.5 from 375 blocks.
        width = Math.max(width, (float) Math.min(1.5D, distance * 0.004D));
        float length = entity.heavy() ? 3.0F : 1.6F;
        VertexConsumer vertices = buffers.getBuffer(RenderType.entityTranslucentEmissive(TEXTURE));
        // The shells shrink in width and slightly in length toward the core, while alpha rises
        // from 55 through 210 to an opaque white core.
        box(poseStack.last(), vertices, width * 1.8F, length, entity.energyColor().rgb, 55);
        box(poseStack.last(), vertices, width, length * 0.98F, entity.energyColor().rgb, 210);
        box(poseStack.last(), vertices, width * 0.4F, length * 0.95F, 0xFFFFFF, 255);

        poseStack.popPose();
        super.render(entity, entityYaw, partialTick, poseStack, buffers, packedLight);
    }

    private static void box(PoseStack.Pose pose, VertexConsumer out, float w, float length, int rgb, int alpha) {
        // The box reaches length units behind the origin and 0.25 ahead along local z, with
        // half-width w on x and y.
        float z0 = -length;
        float z1 = 0.25F;
        float[][] p = {
            {-w, -w, z0}, {w, -w, z0}, {w, w, z0}, {-w, w, z0},
            {-w, -w, z1}, {w, -w, z1}, {w, w, z1}, {-w, w, z1}
        };
        // Each row lists the four corners of one of the six faces, as indexes into p.
        int[][] faces = {
            {0, 3, 2, 1}, {4, 5, 6, 7}, {0, 4, 7, 3},
            {1, 2, 6, 5}, {0, 1, 5, 4}, {3, 7, 6, 2}
        };
        for (int[] face : faces) {
            for (int i = 0; i < 4; i++) {
                float[] point = p[face[i]];
                out.addVertex(pose, point[0], point[1], point[2])
                        .setColor((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF, alpha)
                        .setUv(i == 1 || i == 2 ? 1 : 0, i >= 2 ? 1 : 0)
                        // Rendered at full brightness.
                        .setOverlay(OverlayTexture.NO_OVERLAY)
                        .setLight(LightTexture.FULL_BRIGHT)
                        .setNormal(pose, 0, 1, 0);
            }
        }
    }
}

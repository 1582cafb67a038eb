// Stand-in for Minecraft 1.21.1: renders entities with their registered renderers.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    public Camera camera;
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    public void setRenderer(EntityType<?> type, EntityRenderer<?> renderer) { renderers.put(type, renderer); }

    /** Draws the entity relative to the camera; returns false when its type has no renderer. */
    @SuppressWarnings("unchecked")
    public <E extends Entity> boolean render(E entity, float partialTick, PoseStack poses, MultiBufferSource buffers, int light) {
        EntityRenderer<E> renderer = (EntityRenderer<E>) renderers.get(entity.getType());
        if (renderer == null) return false;
        // Minecraft's render takes the camera-relative position as arguments and also draws shadow
        // and fire.
        var pos = entity.getPosition(partialTick).subtract(camera.getPosition());
        poses.pushPose();
        poses.translate(pos.x, pos.y, pos.z);
        renderer.render(entity, entity.getYRot(), partialTick, poses, buffers, light);
        poses.popPose();
        return true;
    }
}

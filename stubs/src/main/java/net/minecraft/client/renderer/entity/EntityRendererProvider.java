// Stand-in for Minecraft 1.21.1: makes an entity renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /**
     * Minecraft's Context carries many more renderers and resources.
     */
    record Context(EntityRenderDispatcher getEntityRenderDispatcher, ItemInHandRenderer getItemInHandRenderer) {}
}

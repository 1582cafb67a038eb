// Stand-in for Minecraft 1.21.1: a renderer that carries render layers over its model.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;

public interface RenderLayerParent<T extends LivingEntity, M extends HumanoidModel<T>> {
    M getModel();
}

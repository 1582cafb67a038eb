// Stand-in for Minecraft 1.21.1: extra drawing over an entity's model.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.LivingEntity;

/**
 * The type bounds are narrower here than in Minecraft, where T may be any Entity and M any
 * EntityModel.
 */
public abstract class RenderLayer<T extends LivingEntity, M extends HumanoidModel<T>> {
    private final RenderLayerParent<T, M> renderer;

    protected RenderLayer(RenderLayerParent<T, M> renderer) { this.renderer = renderer; }

    public M getParentModel() { return renderer.getModel(); }

    public abstract void render(PoseStack poses, MultiBufferSource buffers, int light, T entity, float limbSwing, float limbSwingAmount,
            float partialTick, float ageInTicks, float netHeadYaw, float headPitch);
}

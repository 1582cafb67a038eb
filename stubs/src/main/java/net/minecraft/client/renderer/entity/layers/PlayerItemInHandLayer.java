// Stand-in for Minecraft 1.21.1: the player's hand item layer.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class PlayerItemInHandLayer<T extends Player, M extends PlayerModel<T>> extends ItemInHandLayer<T, M> {
    private final ItemInHandRenderer itemInHandRenderer;

    public PlayerItemInHandLayer(RenderLayerParent<T, M> renderer, ItemInHandRenderer itemInHandRenderer) {
        super(renderer, itemInHandRenderer);
        this.itemInHandRenderer = itemInHandRenderer;
    }

    @Override
    protected void renderArmWithItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, HumanoidArm arm,
            PoseStack poses, MultiBufferSource buffers, int light) {
        // Always delegates to the base layer here, unlike Minecraft, which draws a spyglass in use
        // at the player's head instead.
        super.renderArmWithItem(entity, stack, context, arm, poses, buffers, light);
    }
}

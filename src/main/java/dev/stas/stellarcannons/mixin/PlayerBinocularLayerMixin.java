/*
 * Draws the item a player is using in front of their eyes when SpotterPlayerPose reports them
 * looking, instead of the normal held-item rendering of the player item layer. The injection runs
 * at the head of renderArmWithItem. It moves the pose stack into the head model's frame and
 * applies the spotter rotation. It then renders the stack itself and cancels the original call, so
 * the copy in the hand is not drawn as well.
 */
package dev.stas.stellarcannons.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.stas.stellarcannons.client.spotting.SpotterPlayerPose;
import dev.stas.stellarcannons.spotting.SpotterPose;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.PlayerItemInHandLayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerItemInHandLayer.class)
public abstract class PlayerBinocularLayerMixin
        extends ItemInHandLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    /**
     * Shadowed item renderer of the layer, so the injected draw uses the same renderer the layer
     * itself would use.
     */
    @Shadow @Final private ItemInHandRenderer itemInHandRenderer;

    protected PlayerBinocularLayerMixin(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent, ItemInHandRenderer items) {
        super(parent, items);
    }

    @Inject(method = "renderArmWithItem",
            at = @At("HEAD"), cancellable = true)
    private void stellar$centerBinoculars(LivingEntity entity, ItemStack stack, ItemDisplayContext context,
                                          HumanoidArm arm, PoseStack poses, MultiBufferSource buffers,
                                          int light, CallbackInfo ci) {
        // The != compares stack instances, so only the exact stack being used moves to the eyes;
        // an item in the other hand falls through to normal rendering.
        if (!SpotterPlayerPose.isLooking(entity) || entity.getUseItem() != stack) return;
        // Push and pop must stay paired: the head and eye transforms belong to this item only, and
        // leaving them on the stack would shift every later render.
        poses.pushPose();
        this.getParentModel().getHead().translateAndRotate(poses);
        poses.mulPose(SpotterPose.atEyes());
        itemInHandRenderer.renderItem(entity, stack, ItemDisplayContext.NONE, false, poses, buffers, light);
        poses.popPose();
        ci.cancel();
    }
}

// Stand-in for Minecraft 1.21.1: draws players: poses the model for the frame, then the items in hand.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.PlayerItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

import org.joml.Quaternionf;

public class PlayerRenderer extends EntityRenderer<AbstractClientPlayer> implements RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private final PlayerModel<AbstractClientPlayer> model = new PlayerModel<>();
    private final PlayerItemInHandLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> items;

    public PlayerRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.items = new PlayerItemInHandLayer<>(this, context.getItemInHandRenderer());
    }

    @Override public PlayerModel<AbstractClientPlayer> getModel() { return model; }
    /**
     * Always the wide default skin here, unlike Minecraft, which returns the player's own skin
     * texture.
     */
    @Override public ResourceLocation getTextureLocation(AbstractClientPlayer player) { return ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png"); }

    @Override
    public void render(AbstractClientPlayer player, float yaw, float partialTick, PoseStack poses, MultiBufferSource buffers, int light) {
        poses.pushPose();
        // Model space: y down from the neck, facing the player's yaw.
        poses.mulPose(new Quaternionf().rotationY((float) Math.toRadians(180 - yaw)));
        poses.translate(0, 1.5, 0);
        poses.scale(-1, -1, 1);
        // Limb swing and head yaw are fixed at zero and no body is drawn, unlike Minecraft's
        // player renderer.
        model.setupAnim(player, 0, 0, player.tickCount + partialTick, 0, player.getXRot());
        items.render(poses, buffers, light, player, 0, 0, partialTick, player.tickCount + partialTick, 0, player.getXRot());
        poses.popPose();
    }
}

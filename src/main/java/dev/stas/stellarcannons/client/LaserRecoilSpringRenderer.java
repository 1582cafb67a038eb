/*
 * Renders a recoil spring block entity. It draws a coil model stretched along the block's facing
 * by the spring's animation offset, then draws the barrel blocks it moves, shifted back along that
 * same direction. Blocks of FIELD_AUTO_SPRING use the field coil and field barrel, and all others
 * use the plain ones. When the spring has nothing to animate, a single default barrel is drawn in
 * place.
 */
package dev.stas.stellarcannons.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import dev.stas.stellarcannons.StellarContent;

import net.createmod.catnip.render.CachedBuffers;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

import rbasamoyai.createbigcannons.cannons.autocannon.recoil_spring.AutocannonRecoilSpringBlockEntity;

public final class LaserRecoilSpringRenderer extends SafeBlockEntityRenderer<AutocannonRecoilSpringBlockEntity> {
    private static final PartialModel COIL = PartialModel.of(ResourceLocation.fromNamespaceAndPath("stellarcannons", "block/laser_coil"));
    private static final PartialModel FIELD_COIL = PartialModel.of(ResourceLocation.fromNamespaceAndPath("stellarcannons", "block/field_coil"));

    /**
     * Has no body, but calling it still loads the class, which creates the two PartialModel fields
     * above.
     */
    public static void registerModels() {
    }

    public LaserRecoilSpringRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public boolean shouldRenderOffScreen(AutocannonRecoilSpringBlockEntity spring) {
        // Returning true keeps the spring drawn even when its block position falls outside the
        // view frustum.
        return true;
    }

    @Override
    protected void renderSafe(AutocannonRecoilSpringBlockEntity spring, float partialTicks, PoseStack poses, MultiBufferSource buffers, int light, int overlay) {
        BlockState state = spring.getBlockState();
        boolean field = state.is(StellarContent.FIELD_AUTO_SPRING.get());
        Direction direction = state.getValue(BlockStateProperties.FACING);
        float extension = spring.getAnimateOffset(partialTicks);
        poses.pushPose();
        // Rotates about the block centre so the model's up axis points along the facing.
        poses.translate(0.5D, 0.5D, 0.5D);
        poses.mulPose(direction.getRotation());
        poses.translate(-0.5D, -0.5D, -0.5D);
        // Scales around the plane at 0.1875 so that plane stays fixed. Extension 0 gives a coil
        // 0.65 as tall, and extension 1 gives full height.
        poses.translate(0.0F, 0.1875F, 0.0F);
        poses.scale(1.0F, 0.65F + extension * 0.35F, 1.0F);
        poses.translate(0.0F, -0.1875F, 0.0F);
        CachedBuffers.partial(field ? FIELD_COIL : COIL, state).light(light).renderInto(poses, buffers.getBuffer(RenderType.solid()));
        poses.popPose();
        // Barrels slide along the facing by half of (extension minus one): extension 1 gives no
        // shift, and extension 0 moves them half a block back.
        Vec3 offset = Vec3.atLowerCornerOf(direction.getNormal()).scale((extension - 1.0F) * 0.5D);
        BlockRenderDispatcher renderer = Minecraft.getInstance().getBlockRenderer();
        // The pose is back at the block origin here, so the default barrel is drawn on the
        // spring's own position without the slide offset.
        if (spring.toAnimate.isEmpty()) {
            renderer.renderSingleBlock(
                (field ? StellarContent.FIELD_AUTO_BARREL : StellarContent.AUTO_BARREL).get().defaultBlockState()
                    .setValue(BlockStateProperties.FACING, direction),
                poses, buffers, light, overlay);
        } else {
            spring.toAnimate.forEach((pos, animatedState) -> {
                // Null states are skipped.
                if (animatedState != null) {
                    poses.pushPose();
                    // Each entry's position is added to the spring's block origin together with
                    // the shared slide offset.
                    poses.translate(pos.getX() + offset.x, pos.getY() + offset.y, pos.getZ() + offset.z);
                    renderer.renderSingleBlock(animatedState, poses, buffers, light, overlay);
                    poses.popPose();
                }
            });
        }
    }
}

// Stand-in for Create: a block entity renderer that skips block entities no longer in place.
package com.simibubi.create.foundation.blockEntity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class SafeBlockEntityRenderer<T extends BlockEntity> implements BlockEntityRenderer<T> {
    @Override
    public final void render(T blockEntity, float partialTick, PoseStack poses, MultiBufferSource buffers, int light, int overlay) {
        // Only removal is checked here, whereas Create skips block entities that have no level or
        // whose block is air.
        if (blockEntity.isRemoved()) return;
        renderSafe(blockEntity, partialTick, poses, buffers, light, overlay);
    }

    protected abstract void renderSafe(T blockEntity, float partialTick, PoseStack poses, MultiBufferSource buffers, int light, int overlay);
}

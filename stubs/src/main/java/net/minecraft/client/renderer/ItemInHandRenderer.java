// Stand-in for Minecraft 1.21.1: draws a held item; each draw is kept with its display context.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

public class ItemInHandRenderer {
    public record Draw(ItemDisplayContext context) {}

    public final List<Draw> draws = new ArrayList<>();

    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poses,
            MultiBufferSource buffers, int light) {
        if (stack.isEmpty()) return;
        draws.add(new Draw(context));
        // The item is drawn as a small flat box.
        BlockRenderDispatcher.box(buffers.getBuffer(RenderType.solid()), poses.last(), new AABB(-0.25, -0.25, -0.03, 0.25, 0.25, 0.03), light, 0);
    }
}

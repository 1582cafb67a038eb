// Stand-in for Create Big Cannons: draws a quickfiring breech.
package rbasamoyai.createbigcannons.cannons.big_cannons.breeches.quickfiring_breech;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

/**
 * Draws only the static block, while Create Big Cannons' renderer animates the breech block
 * opening.
 */
public class QuickfiringBreechBlockEntityRenderer implements BlockEntityRenderer<QuickfiringBreechBlockEntity> {
    private final BlockRenderDispatcher blocks;

    public QuickfiringBreechBlockEntityRenderer(BlockEntityRendererProvider.Context context) { this.blocks = context.getBlockRenderDispatcher(); }

    @Override
    public void render(QuickfiringBreechBlockEntity breech, float partialTick, PoseStack poses, MultiBufferSource buffers, int light, int overlay) {
        blocks.renderSingleBlock(breech.getBlockState(), poses, buffers, light, overlay);
    }
}

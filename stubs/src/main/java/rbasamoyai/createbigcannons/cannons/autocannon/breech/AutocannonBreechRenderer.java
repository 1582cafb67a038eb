// Stand-in for Create Big Cannons: draws an autocannon breech.
package rbasamoyai.createbigcannons.cannons.autocannon.breech;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

/**
 * Draws only the static block model, while Create Big Cannons' renderer animates the breech's
 * moving parts.
 */
public class AutocannonBreechRenderer implements BlockEntityRenderer<AbstractAutocannonBreechBlockEntity> {
    private final BlockRenderDispatcher blocks;

    public AutocannonBreechRenderer(BlockEntityRendererProvider.Context context) { this.blocks = context.getBlockRenderDispatcher(); }

    @Override
    public void render(AbstractAutocannonBreechBlockEntity breech, float partialTick, PoseStack poses, MultiBufferSource buffers, int light, int overlay) {
        blocks.renderSingleBlock(breech.getBlockState(), poses, buffers, light, overlay);
    }
}

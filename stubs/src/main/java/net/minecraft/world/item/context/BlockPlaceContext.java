// Stand-in for Minecraft 1.21.1: placing a block against the clicked face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos placePos;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getHand(), context.getHitResult());
        BlockPos clicked = super.getClickedPos();
        this.placePos = getLevel().getBlockState(clicked).isAir() ? clicked : clicked.relative(getClickedFace());
    }

    /** The position the new block goes to: beside the clicked block, on the clicked face. */
    @Override
    public BlockPos getClickedPos() { return placePos; }
}

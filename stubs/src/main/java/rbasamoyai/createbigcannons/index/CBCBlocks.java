// Stand-in for Create Big Cannons: its blocks that the mod refers to.
package rbasamoyai.createbigcannons.index;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class CBCBlocks {
    private static Block steelSlidingBreech;

    /** The steel sliding breech, a big cannon breech block. */
    public static final Supplier<Block> STEEL_SLIDING_BREECH = () -> {
        if (steelSlidingBreech == null) steelSlidingBreech = new Block(BlockBehaviour.Properties.of().strength(5.0F, 8.0F));
        return steelSlidingBreech;
    };

    private CBCBlocks() {}
}

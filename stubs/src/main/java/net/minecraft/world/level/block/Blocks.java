// Stand-in for Minecraft 1.21.1: the few vanilla blocks the host builds worlds from.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = new Block(BlockBehaviour.Properties.of().air().sound(SoundType.EMPTY));
    public static final Block STONE = new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F));
    public static final Block GRAVEL = new Block(BlockBehaviour.Properties.of().strength(0.6F).sound(SoundType.GRAVEL));
    public static final Block IRON_BLOCK = new Block(BlockBehaviour.Properties.of().strength(5.0F, 6.0F).sound(SoundType.METAL));
    /**
     * WATER is a plain Block here; the game uses a LiquidBlock.
     */
    public static final Block WATER = new Block(BlockBehaviour.Properties.of().liquid().strength(100.0F));

    private Blocks() {}
}

// Stand-in for Minecraft 1.21.1: a block that faces one of six directions.
package net.minecraft.world.level.block;

import java.util.List;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class DirectionalBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.FACING;

    protected DirectionalBlock(Properties properties) { super(properties); }

    protected abstract MapCodec<? extends DirectionalBlock> codec();

    @Override
    protected List<Property<?>> stateProperties() { return List.of(FACING); }

    /**
     * Minecraft's DirectionalBlock leaves placement to Block, which gives the default state; this
     * stub instead faces the new block toward the clicked face.
     */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState().setValue(FACING, context.getClickedFace());
    }
}

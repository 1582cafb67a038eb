// Stand-in for Create Big Cannons: a cannon part: it faces along its barrel and carries a block entity.
// Placed parts join the parts of their family lying on their axis, when those face along the same axis.
package rbasamoyai.createbigcannons.cannons;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class CannonBlock extends Block implements EntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.FACING;
    private final VoxelShape shape;

    protected CannonBlock(Properties properties, VoxelShape shape) {
        super(properties);
        this.shape = shape;
    }

    public abstract BlockEntityType<? extends BlockEntity> getBlockEntityType();

    @Override protected List<Property<?>> stateProperties() { return List.of(FACING); }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState().setValue(FACING, context.getClickedFace()); }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return getBlockEntityType().create(pos, state); }

    @Override
    public VoxelShape getCollisionShape(BlockState state) { return shape.alongAxis(state.getValue(FACING)); }

    /** Joins the part at pos with the parts beside it on its axis whose block entities pass the family test. */
    public static void join(Level level, BlockPos pos, Predicate<BlockEntity> family) {
        BlockState state = level.getBlockState(pos);
        BlockEntity self = level.getBlockEntity(pos);
        if (!state.hasProperty(FACING) || !family.test(self)) return;
        Direction facing = state.getValue(FACING);
        for (Direction side : new Direction[] {facing, facing.getOpposite()}) {
            BlockPos other = pos.relative(side);
            BlockState otherState = level.getBlockState(other);
            BlockEntity otherEntity = level.getBlockEntity(other);
            if (!otherState.hasProperty(FACING) || otherState.getValue(FACING).getAxis() != facing.getAxis() || !family.test(otherEntity)) continue;
            behavior(self).setConnectedFace(side, true);
            behavior(otherEntity).setConnectedFace(side.getOpposite(), true);
            self.setChanged();
            otherEntity.setChanged();
        }
    }

    private static CannonBehavior behavior(BlockEntity entity) {
        return entity instanceof rbasamoyai.createbigcannons.cannons.big_cannons.IBigCannonBlockEntity big ? big.cannonBehavior()
            : ((rbasamoyai.createbigcannons.cannons.autocannon.IAutocannonBlockEntity) entity).cannonBehavior();
    }
}

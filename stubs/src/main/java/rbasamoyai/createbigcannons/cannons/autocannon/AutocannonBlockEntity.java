// Stand-in for Create Big Cannons: the block entity of an autocannon part.
package rbasamoyai.createbigcannons.cannons.autocannon;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import rbasamoyai.createbigcannons.cannons.CannonPartBlockEntity;

public class AutocannonBlockEntity extends CannonPartBlockEntity implements IAutocannonBlockEntity {
    public AutocannonBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
}

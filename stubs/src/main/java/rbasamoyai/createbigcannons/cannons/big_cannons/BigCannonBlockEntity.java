// Stand-in for Create Big Cannons: the block entity of a big cannon tube or chamber.
package rbasamoyai.createbigcannons.cannons.big_cannons;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import rbasamoyai.createbigcannons.cannons.CannonPartBlockEntity;

public class BigCannonBlockEntity extends CannonPartBlockEntity implements IBigCannonBlockEntity {
    public BigCannonBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
}

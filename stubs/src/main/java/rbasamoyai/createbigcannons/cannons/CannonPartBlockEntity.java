// Stand-in for Create Big Cannons: the block entity of a cannon part, saving its behaviour.
package rbasamoyai.createbigcannons.cannons;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class CannonPartBlockEntity extends BlockEntity {
    private final CannonBehavior behavior = new CannonBehavior();

    protected CannonPartBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public CannonBehavior cannonBehavior() { return behavior; }

    @Override protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) { behavior.write(tag); }
    @Override protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) { behavior.read(tag); }
}

// Stand-in for Create Big Cannons: a quickfiring breech's block entity, open or closed.
package rbasamoyai.createbigcannons.cannons.big_cannons.breeches.quickfiring_breech;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import rbasamoyai.createbigcannons.cannons.big_cannons.BigCannonBlockEntity;

public class QuickfiringBreechBlockEntity extends BigCannonBlockEntity {
    private boolean open;

    public QuickfiringBreechBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public boolean isOpen() { return open; }
    public void setOpen(boolean open) { this.open = open; }

    @Override protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) { super.saveAdditional(tag, registries); tag.putBoolean("Open", open); }
    @Override protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) { super.loadAdditional(tag, registries); open = tag.getBoolean("Open"); }
}

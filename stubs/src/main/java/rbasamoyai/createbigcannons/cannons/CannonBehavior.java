// Stand-in for Create Big Cannons: a cannon part's joins to the parts beside it and, in a big cannon,
// the block loaded into it.
package rbasamoyai.createbigcannons.cannons;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class CannonBehavior {
    private final Set<Direction> connected = EnumSet.noneOf(Direction.class);
    private BlockState loaded = Blocks.AIR.defaultBlockState();

    public boolean isConnectedTo(Direction direction) { return connected.contains(direction); }

    public void setConnectedFace(Direction direction, boolean connect) {
        if (connect) connected.add(direction); else connected.remove(direction);
    }

    public BlockState block() { return loaded; }
    public void loadBlock(BlockState state) { this.loaded = state; }
    public void removeBlock() { this.loaded = Blocks.AIR.defaultBlockState(); }

    public void write(CompoundTag tag) {
        int mask = 0;
        for (Direction d : connected) mask |= 1 << d.ordinal();
        tag.putInt("Connected", mask);
        if (!loaded.isAir()) tag.putInt("LoadedBlock", Block.getId(loaded));
    }

    public void read(CompoundTag tag) {
        connected.clear();
        for (Direction d : Direction.values()) if ((tag.getInt("Connected") & 1 << d.ordinal()) != 0) connected.add(d);
        loaded = tag.contains("LoadedBlock") ? Block.stateById(tag.getInt("LoadedBlock")) : Blocks.AIR.defaultBlockState();
    }
}

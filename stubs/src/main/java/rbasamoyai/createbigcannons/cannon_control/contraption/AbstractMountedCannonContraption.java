// Stand-in for Create Big Cannons: a cannon moved into a contraption. Local positions are relative to the
// breech; initialOrientation points from the breech to the muzzle.
package rbasamoyai.createbigcannons.cannon_control.contraption;

import java.util.ArrayDeque;
import java.util.Deque;

import com.simibubi.create.content.contraptions.Contraption;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.Vec3;

import rbasamoyai.createbigcannons.cannons.CannonBehavior;
import rbasamoyai.createbigcannons.cannons.CannonBlock;
import rbasamoyai.createbigcannons.cannons.CannonPartBlockEntity;
import rbasamoyai.createbigcannons.config.CBCConfigs;

public abstract class AbstractMountedCannonContraption extends Contraption {
    protected BlockPos startPos;
    protected Direction initialOrientation = Direction.NORTH;

    public BlockPos getStartPos() { return startPos; }
    public Direction initialOrientation() { return initialOrientation; }

    public static int getMaxCannonLength() { return CBCConfigs.server().cannons.maxCannonLength.get(); }

    public abstract void fireShot(ServerLevel level, PitchOrientedContraptionEntity entity);

    /** Whether the block is this cannon kind's breech. */
    protected abstract boolean isBreech(BlockState state);
    /** Whether the block entity is a part of this cannon kind. */
    protected abstract boolean isPart(BlockEntity entity);
    /** Where firing starts, relative to the breech. */
    protected abstract BlockPos startFromBreech(Direction orientation);

    /** Takes the cannon joined through pos out of the world; false when there is none with a breech at one end. */
    public boolean assemble(Level level, BlockPos pos) {
        if (!(level.getBlockState(pos).getBlock() instanceof CannonBlock) || !isPart(level.getBlockEntity(pos))) return false;
        Direction facing = level.getBlockState(pos).getValue(CannonBlock.FACING);
        Deque<BlockPos> parts = new ArrayDeque<>();
        parts.add(pos);
        for (Direction side : new Direction[] {facing, facing.getOpposite()}) {
            BlockPos current = pos;
            while (parts.size() < getMaxCannonLength() && behavior(level.getBlockEntity(current)).isConnectedTo(side)
                    && isPart(level.getBlockEntity(current.relative(side)))) {
                current = current.relative(side);
                if (side == facing) parts.addLast(current); else parts.addFirst(current);
            }
        }
        BlockPos breech;
        if (isBreech(level.getBlockState(parts.getFirst()))) breech = parts.getFirst();
        else if (isBreech(level.getBlockState(parts.getLast()))) breech = parts.getLast();
        else return false;
        Direction orientation = parts.size() == 1 ? facing : breech == parts.getFirst() ? facing : facing.getOpposite();
        initialOrientation = orientation;
        startPos = startFromBreech(orientation);
        for (BlockPos part : parts) {
            BlockState state = level.getBlockState(part);
            CompoundTag nbt = level.getBlockEntity(part).saveWithFullMetadata(level.registryAccess());
            nbt.remove("x"); nbt.remove("y"); nbt.remove("z");
            BlockPos local = part.subtract(breech);
            blocks.put(local, new StructureTemplate.StructureBlockInfo(local, state, nbt));
        }
        for (BlockPos part : parts) level.setBlock(part, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        loadBlockEntities(level);
        return true;
    }

    private static CannonBehavior behavior(BlockEntity entity) {
        return entity instanceof CannonPartBlockEntity part ? part.cannonBehavior() : new CannonBehavior();
    }

    protected void loadBlockEntities(Level level) {
        presentBlockEntities.clear();
        for (StructureTemplate.StructureBlockInfo info : blocks.values()) {
            if (info.nbt() == null) continue;
            BlockEntity entity = BlockEntity.loadStatic(info.pos(), info.state(), info.nbt(), level.registryAccess());
            if (entity == null) continue;
            entity.setLevel(level);
            presentBlockEntities.put(info.pos(), entity);
        }
    }

    /** The muzzle's face, in local space: just past the last block ahead of the start. */
    public Vec3 muzzle() {
        BlockPos last = startPos;
        while (blocks.containsKey(last.relative(initialOrientation))) last = last.relative(initialOrientation);
        return Vec3.atCenterOf(last).add(Vec3.atLowerCornerOf(initialOrientation.getNormal()).scale(0.5));
    }

    @Override
    public CompoundTag writeNBT(HolderLookup.Provider registries, boolean spawnPacket) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("StartX", startPos.getX()); tag.putInt("StartY", startPos.getY()); tag.putInt("StartZ", startPos.getZ());
        tag.putInt("Orientation", initialOrientation.ordinal());
        int i = 0;
        for (StructureTemplate.StructureBlockInfo info : blocks.values()) {
            CompoundTag block = new CompoundTag();
            block.putInt("X", info.pos().getX()); block.putInt("Y", info.pos().getY()); block.putInt("Z", info.pos().getZ());
            block.putInt("State", Block.getId(info.state()));
            if (info.nbt() != null) block.put("Data", info.nbt().copy());
            tag.put("Block" + i++, block);
        }
        tag.putInt("BlockCount", i);
        return tag;
    }

    @Override
    public void readNBT(Level level, CompoundTag tag, boolean clientData) {
        startPos = new BlockPos(tag.getInt("StartX"), tag.getInt("StartY"), tag.getInt("StartZ"));
        initialOrientation = Direction.values()[tag.getInt("Orientation")];
        blocks.clear();
        for (int i = 0; i < tag.getInt("BlockCount"); i++) {
            CompoundTag block = tag.getCompound("Block" + i);
            BlockPos pos = new BlockPos(block.getInt("X"), block.getInt("Y"), block.getInt("Z"));
            blocks.put(pos, new StructureTemplate.StructureBlockInfo(pos, Block.stateById(block.getInt("State")),
                block.contains("Data") ? block.getCompound("Data").copy() : null));
        }
        loadBlockEntities(level);
    }
}

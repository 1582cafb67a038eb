// Stand-in for Create: blocks moved out of the world into an entity, keyed by their local positions.
package com.simibubi.create.content.contraptions;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public abstract class Contraption {
    public AbstractContraptionEntity entity;
    /** The live block entities of the moved blocks. */
    public final Map<BlockPos, BlockEntity> presentBlockEntities = new HashMap<>();
    protected final Map<BlockPos, StructureTemplate.StructureBlockInfo> blocks = new LinkedHashMap<>();

    public Map<BlockPos, StructureTemplate.StructureBlockInfo> getBlocks() { return blocks; }

    /** spawnPacket: for a client seeing the entity appear, rather than for saving. */
    public abstract CompoundTag writeNBT(HolderLookup.Provider registries, boolean spawnPacket);
    public abstract void readNBT(Level level, CompoundTag tag, boolean clientData);
}

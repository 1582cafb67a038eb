// Stand-in for Create: an entity that carries a contraption.
package com.simibubi.create.content.contraptions;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractContraptionEntity extends Entity {
    protected Contraption contraption;

    protected AbstractContraptionEntity(EntityType<?> type, Level level) { super(type, level); }

    public Contraption getContraption() { return contraption; }

    /** A new, empty contraption of the kind the saved data describes. */
    protected abstract Contraption createContraption(CompoundTag tag);

    /** What a client gets when the entity appears to it. */
    public CompoundTag writeSpawnData() {
        CompoundTag tag = contraption.writeNBT(level().registryAccess(), true);
        saveWithoutId(tag);
        return tag;
    }

    public void readSpawnData(CompoundTag tag) {
        load(tag);
        contraption = createContraption(tag);
        contraption.entity = this;
        contraption.readNBT(level(), tag, true);
    }
}

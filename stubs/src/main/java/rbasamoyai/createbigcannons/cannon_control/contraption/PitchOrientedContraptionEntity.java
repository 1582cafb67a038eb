// Stand-in for Create Big Cannons: the entity of an assembled cannon on a mount. Its position is the world
// corner of the breech block; the cannon turns about the breech's centre by yaw and then pitch, kept in
// step on the client as entity data.
package rbasamoyai.createbigcannons.cannon_control.contraption;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import rbasamoyai.createbigcannons.cannons.big_cannons.breeches.quickfiring_breech.QuickfiringBreechBlock;
import rbasamoyai.createbigcannons.index.CBCEntityTypes;

public class PitchOrientedContraptionEntity extends AbstractContraptionEntity {
    private static final EntityDataAccessor<Float> PITCH = SynchedEntityData.defineId(PitchOrientedContraptionEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> YAW = SynchedEntityData.defineId(PitchOrientedContraptionEntity.class, EntityDataSerializers.FLOAT);

    public PitchOrientedContraptionEntity(EntityType<? extends PitchOrientedContraptionEntity> type, Level level) { super(type, level); }

    /** The entity for a cannon just assembled with its breech at anchor. */
    public static PitchOrientedContraptionEntity create(Level level, AbstractMountedCannonContraption contraption, BlockPos anchor) {
        PitchOrientedContraptionEntity entity = new PitchOrientedContraptionEntity(CBCEntityTypes.PITCH_ORIENTED_CONTRAPTION.get(), level);
        entity.contraption = contraption;
        contraption.entity = entity;
        entity.setPos(Vec3.atLowerCornerOf(anchor));
        entity.setOldPosAndRot();
        return entity;
    }

    public void setAngles(float pitch, float yaw) {
        entityData.set(PITCH, pitch);
        entityData.set(YAW, yaw);
    }

    /** The turn from the cannon's space into the world's. */
    public Quaternionf rotation(float partialTick) {
        Direction facing = contraption instanceof AbstractMountedCannonContraption cannon ? cannon.initialOrientation() : Direction.NORTH;
        Vector3f axis = facing.getAxis().isVertical() ? new Vector3f(1, 0, 0) : new Vector3f(facing.getStepZ(), 0, -facing.getStepX());
        return new Quaternionf().rotateY((float) Math.toRadians(-entityData.get(YAW))).rotateAxis((float) Math.toRadians(entityData.get(PITCH)), axis);
    }

    /** Turns a direction from the cannon's space into the world's. */
    public Vec3 applyRotation(Vec3 local, float partialTick) {
        return new Vec3(local.toVector3f().rotate(rotation(partialTick)));
    }

    public Vec3 toGlobalVector(Vec3 local, float partialTick) {
        Vec3 center = new Vec3(0.5, 0.5, 0.5);
        return applyRotation(local.subtract(center), partialTick).add(center).add(getPosition(partialTick));
    }

    /** A player using a block of the cannon; a quickfiring breech opens or closes. */
    public boolean handlePlayerInteraction(Player player, BlockPos localPos, Direction side, InteractionHand hand) {
        StructureTemplate.StructureBlockInfo info = contraption.getBlocks().get(localPos);
        if (info == null || !(info.state().getBlock() instanceof QuickfiringBreechBlock breech)) return false;
        return breech.onInteractWhileAssembled(player, localPos, side, hand, level(), contraption, contraption.presentBlockEntities.get(localPos), info, this);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("CannonPitch", entityData.get(PITCH));
        tag.putFloat("CannonYaw", entityData.get(YAW));
        tag.putBoolean("BigCannon", contraption instanceof MountedBigCannonContraption);
        if (contraption != null) tag.put("Contraption", contraption.writeNBT(level().registryAccess(), false));
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        setAngles(tag.getFloat("CannonPitch"), tag.getFloat("CannonYaw"));
        if (tag.contains("Contraption")) {
            contraption = tag.getBoolean("BigCannon") ? new MountedBigCannonContraption() : new MountedAutocannonContraption();
            contraption.entity = this;
            contraption.readNBT(level(), tag.getCompound("Contraption"), false);
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(PITCH, 0F).define(YAW, 0F);
    }
}

// Stand-in for Minecraft 1.21.1: a thing that moves in a level and ticks.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;

public abstract class Entity {
    public enum RemovalReason { KILLED, DISCARDED }

    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    public double xo, yo, zo;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float xRot, yRot;
    public int tickCount;
    private RemovalReason removalReason;
    protected final SynchedEntityData entityData;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // Only the subclass's slots are defined; the game's entity first adds its own, such as
        // flags and air supply.
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void readAdditionalSaveData(CompoundTag tag);
    protected abstract void addAdditionalSaveData(CompoundTag tag);

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public SynchedEntityData getEntityData() { return entityData; }
    public MinecraftServer getServer() { return level.getServer(); }

    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public void setPos(double x, double y, double z) { setPos(new Vec3(x, y, z)); }
    public void setPos(Vec3 pos) { this.position = pos; }
    public void setOldPosAndRot() { xo = position.x; yo = position.y; zo = position.z; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { this.deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }
    public float getXRot() { return xRot; }
    public float getYRot() { return yRot; }
    public void setXRot(float v) { xRot = v; }
    public void setYRot(float v) { yRot = v; }
    public Vec3 getLookAngle() { return Vec3.directionFromRotation(xRot, yRot); }
    public float getEyeHeight() { return type.getHeight() * 0.85F; }
    public Vec3 getEyePosition() { return position.add(0, getEyeHeight(), 0); }
    public Vec3 getPosition(float partialTick) { return new Vec3(xo, yo, zo).lerp(position, partialTick); }
    public Vec3 getEyePosition(float partialTick) { return getPosition(partialTick).add(0, getEyeHeight(), 0); }

    public AABB getBoundingBox() {
        double w = type.getWidth() / 2.0;
        return new AABB(position.x - w, position.y, position.z - w, position.x + w, position.y + type.getHeight(), position.z + w);
    }

    public double distanceToSqr(double x, double y, double z) { return position.distanceToSqr(x, y, z); }
    public double distanceToSqr(Vec3 v) { return position.distanceToSqr(v); }
    public double distanceToSqr(Entity e) { return position.distanceToSqr(e.position); }

    /**
     * In the game the level raises tickCount before calling tick, and tick does base work such as
     * fire and portals.
     */
    public void tick() { tickCount++; }

    /** Whether a client draws the entity at this squared distance: 64 times its size. */
    public boolean shouldRenderAtSqrDistance(double distance) {
        // Size is the larger of width and height; the game uses the bounding box's mean edge times
        // a view scale. A 0.6 by 1.8 entity gives 115.2 blocks here.
        double range = Math.max(type.getWidth(), type.getHeight()) * 64.0;
        return distance < range * range;
    }

    public boolean hurt(DamageSource source, float amount) { return false; }
    public boolean isAlive() { return !isRemoved(); }
    public boolean isSpectator() { return false; }
    public boolean isRemoved() { return removalReason != null; }
    public void remove(RemovalReason reason) { removalReason = reason; }
    public void discard() { remove(RemovalReason.DISCARDED); }

    public String getScoreboardName() { return uuid.toString(); }
    public PlayerTeam getTeam() { return level.getScoreboard().getPlayersTeam(getScoreboardName()); }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Separate keys here; the game saves lists named Pos, Motion and Rotation and many more
        // fields, so tags don't carry between them.
        tag.putDouble("PosX", position.x); tag.putDouble("PosY", position.y); tag.putDouble("PosZ", position.z);
        tag.putDouble("MotionX", deltaMovement.x); tag.putDouble("MotionY", deltaMovement.y); tag.putDouble("MotionZ", deltaMovement.z);
        tag.putFloat("XRot", xRot); tag.putFloat("YRot", yRot);
        tag.putUUID("UUID", uuid);
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        setPos(tag.getDouble("PosX"), tag.getDouble("PosY"), tag.getDouble("PosZ"));
        setOldPosAndRot();
        setDeltaMovement(tag.getDouble("MotionX"), tag.getDouble("MotionY"), tag.getDouble("MotionZ"));
        xRot = tag.getFloat("XRot"); yRot = tag.getFloat("YRot");
        if (tag.contains("UUID")) uuid = tag.getUUID("UUID");
        readAdditionalSaveData(tag);
    }

    @Override public String toString() { return getClass().getSimpleName() + "#" + id + position; }
}

// Stand-in for Create Big Cannons: a cannon projectile. Each server tick it raycasts its path through
// blocks and entities, resolves impacts, and moves; nextVelocity is the velocity for the tick after.
package rbasamoyai.createbigcannons.munitions;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import rbasamoyai.createbigcannons.CreateBigCannons;
import rbasamoyai.createbigcannons.multiloader.NetworkPlatform;
import rbasamoyai.createbigcannons.munitions.config.BaseProjectileProperties;
import rbasamoyai.createbigcannons.munitions.config.components.EntityDamagePropertiesComponent;
import rbasamoyai.createbigcannons.network.ClientboundPlayBlockHitEffectPacket;

public abstract class AbstractCannonProjectile extends Entity {
    public record ImpactResult(KinematicOutcome kinematics, boolean shatter) {
        public enum KinematicOutcome { PENETRATE, STOP, BOUNCE }
    }

    protected float damage;
    protected Vec3 nextVelocity;
    protected boolean removeNextTick;
    private Vec3 orientation = Vec3.ZERO;
    private int localSoundCooldown;

    protected AbstractCannonProjectile(EntityType<? extends AbstractCannonProjectile> type, Level level) {
        super(type, level);
        this.damage = getDamageProperties().entityDamage();
    }

    protected abstract BaseProjectileProperties getAllProperties();

    public EntityDamagePropertiesComponent getDamageProperties() { return getAllProperties().damage(); }
    public Vec3 getOrientation() { return orientation; }
    public void setOrientation(Vec3 orientation) { this.orientation = orientation; }
    public void setLocalSoundCooldown(int ticks) { this.localSoundCooldown = ticks; }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putDouble("OrientationX", orientation.x); tag.putDouble("OrientationY", orientation.y); tag.putDouble("OrientationZ", orientation.z);
        tag.putFloat("Damage", damage);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        orientation = new Vec3(tag.getDouble("OrientationX"), tag.getDouble("OrientationY"), tag.getDouble("OrientationZ"));
        damage = tag.getFloat("Damage");
    }

    /** Forces on top of the velocity each tick: gravity and drag. */
    protected Vec3 getForces(Vec3 position, Vec3 velocity) {
        var ballistics = getAllProperties().ballistics();
        return new Vec3(0, ballistics.gravity(), 0).subtract(velocity.scale(ballistics.drag()));
    }

    public void shoot(double x, double y, double z, float velocity, float spread) {
        Vec3 direction = new Vec3(x, y, z).normalize().add(level().random.nextGaussian() * 0.0075 * spread,
            level().random.nextGaussian() * 0.0075 * spread, level().random.nextGaussian() * 0.0075 * spread);
        setDeltaMovement(direction.scale(velocity));
        setOrientation(getDeltaMovement());
    }

    /**
     * bypassArmor is ignored in this stub, unlike Create Big Cannons, which chooses the damage
     * type by it.
     */
    public DamageSource indirectArtilleryFire(boolean bypassArmor) { return new DamageSource(); }

    @Override
    public void tick() {
        super.tick();
        if (localSoundCooldown > 0) localSoundCooldown--;
        if (removeNextTick) {
            discard();
            return;
        }
        if (level().isClientSide) {
            setPos(position().add(getDeltaMovement()));
            return;
        }
        clipAndDamage();
        if (!isRemoved() && nextVelocity != null) setDeltaMovement(nextVelocity);
    }

    protected void clipAndDamage() {
        Vec3 start = position(), velocity = getDeltaMovement(), end = start.add(velocity);
        ProjectileContext context = new ProjectileContext();
        nextVelocity = velocity.add(getForces(start, velocity));
        BlockHitResult blockHit = level().clip(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, this));
        Vec3 reach = blockHit.getType() == HitResult.Type.MISS ? end : blockHit.getLocation();

        List<Entity> entities = level().getEntities(this, new AABB(start.x, start.y, start.z, reach.x, reach.y, reach.z).inflate(1),
            e -> e.isAlive() && !e.isSpectator() && !(e instanceof AbstractCannonProjectile));
        entities.sort(Comparator.comparingDouble(e -> e.distanceToSqr(start)));
        for (Entity entity : entities) {
            Vec3 point = entity.getBoundingBox().inflate(0.3).clip(start, reach).orElse(null);
            if (point == null || !context.hitEntities().add(entity)) continue;
            entity.hurt(indirectArtilleryFire(getDamageProperties().ignoresEntityArmor()), damage);
            if (onImpact(new EntityHitResult(point), new ImpactResult(ImpactResult.KinematicOutcome.STOP, false), context)) {
                setPos(point);
                nextVelocity = Vec3.ZERO;
                if (!removeNextTick) discard();
                return;
            }
        }

        if (blockHit.getType() == HitResult.Type.MISS) {
            setPos(end);
            return;
        }
        BlockPos pos = blockHit.getBlockPos();
        BlockState state = level().getBlockState(pos);
        FluidState fluid = state.getFluidState();
        if (!fluid.isEmpty()) {
            if (onImpactFluid(context, state, fluid, blockHit.getLocation(), blockHit)) {
                setPos(blockHit.getLocation());
                nextVelocity = reflect(velocity, blockHit).scale(0.5);
            } else {
                setPos(end);
                nextVelocity = nextVelocity.scale(0.5);
            }
            return;
        }
        // Penetration reports the impact itself; shatter set means the projectile is done.
        ImpactResult result = calculateBlockPenetration(context, state, blockHit);
        Vec3 hit = blockHit.getLocation();
        NetworkPlatform.sendToClientTracking(new ClientboundPlayBlockHitEffectPacket(), this);
        switch (result.kinematics()) {
            case PENETRATE -> { setPos(end); nextVelocity = nextVelocity.scale(0.75); }
            case BOUNCE -> { setPos(hit); nextVelocity = reflect(velocity, blockHit).scale(0.6); }
            case STOP -> {
                setPos(hit);
                nextVelocity = Vec3.ZERO;
                // A projectile stopped by a block strikes it with a small kinetic blast.
                CreateBigCannons.handleCustomExplosion(level(), new ImpactExplosion(level(), this, hit.x, hit.y, hit.z, (float) Math.min(4, velocity.length() * 0.5)));
            }
        }
        // A projectile that is done goes now, unless it asked to be removed on its next tick.
        if (result.shatter() && !removeNextTick) discard();
    }

    private static Vec3 reflect(Vec3 velocity, BlockHitResult hit) {
        Vec3 normal = Vec3.atLowerCornerOf(hit.getDirection().getNormal());
        return velocity.subtract(normal.scale(2 * velocity.dot(normal)));
    }

    /** How the projectile fares against the block it hit, reported through onImpact; the base stops on every block. */
    protected ImpactResult calculateBlockPenetration(ProjectileContext context, BlockState state, BlockHitResult hit) {
        // This stub weighs nothing about the block or the projectile, unlike Create Big Cannons,
        // which compares the projectile's momentum against the block's toughness to choose between
        // stopping, bouncing and penetrating.
        ImpactResult result = new ImpactResult(ImpactResult.KinematicOutcome.STOP, false);
        return new ImpactResult(result.kinematics(), onImpact(hit, result, context));
    }

    /** Called for every hit; returns true when the projectile is done. */
    protected boolean onImpact(HitResult hit, ImpactResult result, ProjectileContext context) {
        return result.kinematics() == ImpactResult.KinematicOutcome.STOP;
    }

    /** Hitting a fluid surface: returns true when the projectile skips off it. */
    protected boolean onImpactFluid(ProjectileContext context, BlockState state, FluidState fluid, Vec3 position, BlockHitResult hit) {
        Vec3 direction = getDeltaMovement().normalize();
        return Math.abs(direction.dot(Vec3.atLowerCornerOf(hit.getDirection().getNormal()))) < getAllProperties().ballistics().deflection();
    }
}

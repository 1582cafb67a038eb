/*
 * Defines a heavy energy artillery shell built on the Create Big Cannons HE shell. It flies in a
 * straight line at a fixed speed and carries three synced calibration percentages. On its first
 * server-side impact it plays energy effects and detonates a custom explosion. The calibration
 * values live in synched entity data, are saved to NBT, and feed getAllProperties, which supplies
 * the explosion powers. calculateBlockPenetration briefly records the struck block state so that
 * onImpact can pass it to the impact effect, and tick adds a trail and removes the shell after 200
 * ticks.
 */
package dev.stas.stellarcannons.munition;

import dev.stas.stellarcannons.EnergyColor;
import dev.stas.stellarcannons.EnergyEffects;
import dev.stas.stellarcannons.StellarBalance;
import dev.stas.stellarcannons.calibration.CalibratedProjectile;
import dev.stas.stellarcannons.calibration.CalibrationSettings;
import dev.stas.stellarcannons.compat.CannonWorldSpace;

import net.minecraft.core.Position;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import rbasamoyai.createbigcannons.CBCModsNeoForge;
import rbasamoyai.createbigcannons.CreateBigCannons;
import rbasamoyai.createbigcannons.compat.sable.SableCompat;
import rbasamoyai.createbigcannons.config.CBCConfigs;
import rbasamoyai.createbigcannons.index.CBCEntityTypes;
import rbasamoyai.createbigcannons.index.CBCMunitionPropertiesHandlers;
import rbasamoyai.createbigcannons.munitions.ProjectileContext;
import rbasamoyai.createbigcannons.munitions.big_cannon.config.BigCannonCommonShellProperties;
import rbasamoyai.createbigcannons.munitions.big_cannon.he_shell.HEShellProjectile;

public final class EnergyShellProjectile extends HEShellProjectile implements EnergyProjectile, CalibratedProjectile {
    private final EnergyColor color;
    /**
     * Set on the first server-side impact so that later impacts in the same life skip detonation;
     * this class does not write it to NBT.
     */
    private boolean detonated;
    /**
     * Non-null only while calculateBlockPenetration runs; the finally block clears it even if the
     * superclass call throws.
     */
    private BlockState impactState;
    /**
     * Calibration percentages synced to clients; each starts at 100 in defineSynchedData.
     */
    private static final EntityDataAccessor<Integer> CALIBRATION_DIRECT = SynchedEntityData.defineId(EnergyShellProjectile.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> CALIBRATION_SECONDARY = SynchedEntityData.defineId(EnergyShellProjectile.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> CALIBRATION_BLAST_DAMAGE = SynchedEntityData.defineId(EnergyShellProjectile.class, EntityDataSerializers.INT);

    public EnergyShellProjectile(EntityType<? extends EnergyShellProjectile> type, Level level, EnergyColor color) {
        super(type, level);
        this.color = color;
    }

    @Override public EnergyColor energyColor() { return color; }

    @Override
    public boolean heavy() {
        return true;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(CALIBRATION_DIRECT, 100);
        builder.define(CALIBRATION_SECONDARY, 100);
        builder.define(CALIBRATION_BLAST_DAMAGE, 100);
    }
    @Override public CalibrationSettings calibration() { return new CalibrationSettings(entityData.get(CALIBRATION_DIRECT), entityData.get(CALIBRATION_SECONDARY), entityData.get(CALIBRATION_BLAST_DAMAGE)); }
    /**
     * Stores the percentages, then refreshes the damage field from getDamageProperties once the
     * synced values have changed.
     */
    @Override public void setCalibration(CalibrationSettings settings) {
        setCalibrationData(settings);
        damage = getDamageProperties().entityDamage();
    }
    private void setCalibrationData(CalibrationSettings settings) {
        entityData.set(CALIBRATION_DIRECT, settings.directPercent());
        entityData.set(CALIBRATION_SECONDARY, settings.secondaryPercent());
        entityData.set(CALIBRATION_BLAST_DAMAGE, settings.blastDamagePercent());
    }
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        calibration().write(tag);
    }
    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Loads the percentages written by addAdditionalSaveData back into the synced data.
        setCalibrationData(CalibrationSettings.read(tag));
    }

    public float explosionVisualPower() { return getAllProperties().explosion().blockDamagePower(); }
    /**
     * Product of the global heavy blast factor and the calibrated blast share, passed to the
     * explosion in detonate; for example, factors 2.0 and 0.5 give a multiplier of 1.0.
     */
    public double explosionDamageMultiplier() { return StellarBalance.heavyBlastDamage() * calibration().blastDamage(); }
    /**
     * Compares squared distances, so the limit is 512 blocks (262144 squared).
     */
    public boolean shouldRenderAtSqrDistance(double distance) { return distance < 512.0 * 512.0; }
    @Override protected BigCannonCommonShellProperties getAllProperties() {
        // Starts from the stock HE shell properties, applies the heavy balance first and the
        // calibration second; calibration is re-read on every call, so a change affects later
        // detonations.
        return calibration().apply(StellarBalance.heavy(CBCMunitionPropertiesHandlers.COMMON_SHELL_BIG_CANNON_PROJECTILE.getPropertiesOf(CBCEntityTypes.HE_SHELL.get())));
    }

    /**
     * Returning a zero force means this hook adds no gravity or drag, so the path stays straight.
     */
    @Override protected Vec3 getForces(Vec3 position, Vec3 velocity) { return Vec3.ZERO; }
    @Override public float addedChargePower() { return 6.0f; }
    @Override public float minimumChargePower() { return 0.0f; }
    @Override public boolean canSquib() { return false; }
    @Override public boolean hasTracer() { return false; }
    /**
     * Ignores the requested speed and spread, so every shot leaves at 6.0 with no inaccuracy.
     */
    @Override public void shoot(double x, double y, double z, float velocity, float inaccuracy) { super.shoot(x, y, z, 6.0f, 0.0f); }

    @Override
    protected boolean onImpact(HitResult hitResult, ImpactResult impactResult, ProjectileContext context) {
        // Client copies skip the work but still return true, as do repeat impacts on the server.
        if (!level().isClientSide && !detonated) {
            detonated = true;
            // Contraption hits are handled first, and only when the compat mod flagged by
            // CBCModsNeoForge.SABLE is loaded.
            if (CBCModsNeoForge.SABLE.isLoaded()) SableCompat.impactContraption(level(), hitResult, impactResult, context);
            // The block-state overload is used only for a block hit whose state was captured by
            // calculateBlockPenetration during this call chain.
            if (impactState != null && hitResult instanceof BlockHitResult) EnergyEffects.impact(level(), hitResult, getDeltaMovement(), this, false, impactState);
            else EnergyEffects.impact(level(), hitResult, getDeltaMovement(), this, false);
            // Block hits are converted with worldHit; other hits pass their location as both
            // arguments of worldPoint.
            detonate(hitResult instanceof BlockHitResult block ? CannonWorldSpace.worldHit(level(), block) : CannonWorldSpace.worldPoint(level(), hitResult.getLocation(), hitResult.getLocation()));
            // Flags the shell for removal on the next tick.
            removeNextTick = true;
        }
        return true;
    }
    protected void detonate(Position position) {
        BigCannonCommonShellProperties props = getAllProperties();
        // Block and entity powers come from the calibrated properties, the interaction mode from
        // the server munitions config, and the multiplier from explosionDamageMultiplier;
        // CreateBigCannons.handleCustomExplosion then runs the explosion in the level.
        EnergyShellExplosion explosion = new EnergyShellExplosion(level(), this, indirectArtilleryFire(false), position.x(), position.y(), position.z(), props.explosion().blockDamagePower(), props.explosion().entityDamagePower(), CBCConfigs.server().munitions.damageRestriction.get().explosiveInteraction(), explosionDamageMultiplier());
        CreateBigCannons.handleCustomExplosion(level(), explosion);
    }

    @Override
    protected ImpactResult calculateBlockPenetration(ProjectileContext context, BlockState state, BlockHitResult result) { impactState = state; try { return super.calculateBlockPenetration(context, state, result); } finally { impactState = null; } }

    /**
     * The sound cooldown is reset to 2 before every super.tick, and trail effects run on both
     * sides. The server discards the shell at 200 ticks, ten seconds at 20 ticks per second, even
     * if it never hits anything.
     */
    @Override
    public void tick() { setLocalSoundCooldown(2); super.tick(); EnergyEffects.trail(this, this); if (!level().isClientSide && tickCount >= 200) discard(); }
}

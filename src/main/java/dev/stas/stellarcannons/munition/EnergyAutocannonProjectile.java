/*
 * Energy-colored autocannon round built on Create Big Cannons' armor-piercing autocannon
 * projectile. Its stats come from the AP round's properties, adjusted by StellarBalance and then
 * scaled by two calibration percentages. Those percentages are held in synced entity data and
 * saved to NBT. Each tick adds an energy trail, and impacts draw energy effects. clipAndDamage
 * turns a detected bounce into a mirror reflection of the incoming motion, and with zero forces
 * and no spread the round flies straight along its aim.
 */
package dev.stas.stellarcannons.munition;

import dev.stas.stellarcannons.EnergyColor;
import dev.stas.stellarcannons.EnergyEffects;
import dev.stas.stellarcannons.StellarBalance;
import dev.stas.stellarcannons.calibration.CalibratedProjectile;
import dev.stas.stellarcannons.calibration.CalibrationSettings;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import rbasamoyai.createbigcannons.index.CBCEntityTypes;
import rbasamoyai.createbigcannons.index.CBCMunitionPropertiesHandlers;
import rbasamoyai.createbigcannons.munitions.ProjectileContext;
import rbasamoyai.createbigcannons.munitions.autocannon.ap_round.APAutocannonProjectile;
import rbasamoyai.createbigcannons.munitions.autocannon.config.InertAutocannonProjectileProperties;
import rbasamoyai.createbigcannons.utils.CBCUtils;

public final class EnergyAutocannonProjectile extends APAutocannonProjectile implements EnergyProjectile, CalibratedProjectile {
    private final EnergyColor color;
    /**
     * Surface normal of a bounce found during the current clipAndDamage pass; null means no bounce
     * was seen.
     */
    private Vec3 ricochetNormal;
    /**
     * Block state under test, non-null only while calculateBlockPenetration is running.
     */
    private BlockState impactState;
    /**
     * Direct and secondary calibration percentages, synced to clients; both default to 100.
     */
    private static final EntityDataAccessor<Integer> CALIBRATION_DIRECT =
            SynchedEntityData.defineId(EnergyAutocannonProjectile.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> CALIBRATION_SECONDARY =
            SynchedEntityData.defineId(EnergyAutocannonProjectile.class, EntityDataSerializers.INT);

    public EnergyAutocannonProjectile(EntityType<? extends EnergyAutocannonProjectile> type,
                                      Level level,
                                      EnergyColor color) {
        super(type, level);
        this.color = color;
    }

    public EnergyColor energyColor() {
        return color;
    }

    public boolean heavy() {
        return false;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(CALIBRATION_DIRECT, 100);
        builder.define(CALIBRATION_SECONDARY, 100);
    }

    public CalibrationSettings calibration() {
        return new CalibrationSettings(
                entityData.get(CALIBRATION_DIRECT),
                entityData.get(CALIBRATION_SECONDARY));
    }

    public void setCalibration(CalibrationSettings calibration) {
        setCalibrationData(calibration);
        // Damage is refreshed only after the synced percentages are written, so the new
        // calibration is already in place when the damage properties are read.
        damage = getDamageProperties().entityDamage();
    }

    private void setCalibrationData(CalibrationSettings calibration) {
        // When isValidFor(false) rejects the settings, this throws IllegalArgumentException before
        // either value changes.
        if (!calibration.isValidFor(false))
            throw new IllegalArgumentException("Autocannon calibration cannot exceed 200%");
        entityData.set(CALIBRATION_DIRECT, calibration.directPercent());
        entityData.set(CALIBRATION_SECONDARY, calibration.secondaryPercent());
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        calibration().write(tag);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Loading uses the same validation, so a saved calibration that isValidFor(false) rejects
        // throws here.
        setCalibrationData(CalibrationSettings.read(tag, false));
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        // The argument is a squared distance, and 256 × 1024 = 262144, so the round stays visible
        // out to 512 blocks.
        return distance < 256.0 * 1024.0;
    }

    @Override
    public void tick() {
        super.tick();
        EnergyEffects.trail(this, this);
    }

    @Override
    protected boolean onImpact(HitResult hit, ImpactResult result, ProjectileContext context) {
        // A block bounce records the surface normal for clipAndDamage to reflect against; fluid
        // bounces are recorded in onImpactFluid instead.
        if (result.kinematics() == ImpactResult.KinematicOutcome.BOUNCE &&
                hit instanceof BlockHitResult blockHit) {
            ricochetNormal = CBCUtils.getSurfaceNormalVector(level(), blockHit).normalize();
        }
        boolean ricochet = result.kinematics() == ImpactResult.KinematicOutcome.BOUNCE;
        // impactState is non-null only when onImpact is reached while calculateBlockPenetration
        // runs, and only then does the effect receive the block state.
        if (impactState != null && hit instanceof BlockHitResult)
            EnergyEffects.impact(level(), hit, getDeltaMovement(), this, ricochet, impactState);
        else EnergyEffects.impact(level(), hit, getDeltaMovement(), this, ricochet);
        return super.onImpact(hit, result, context);
    }

    @Override
    protected ImpactResult calculateBlockPenetration(ProjectileContext context, BlockState state, BlockHitResult hit) {
        impactState = state;
        try {
            return super.calculateBlockPenetration(context, state, hit);
        } finally {
            impactState = null;
        }
    }

    @Override
    protected boolean onImpactFluid(ProjectileContext context,
                                    BlockState state,
                                    FluidState fluid,
                                    Vec3 vec,
                                    BlockHitResult hit) {
        boolean ricochet = super.onImpactFluid(context, state, fluid, vec, hit);
        if (ricochet) {
            ricochetNormal = CBCUtils.getSurfaceNormalVector(level(), hit).normalize();
        }
        return ricochet;
    }

    @Override
    protected void clipAndDamage() {
        // The normal is cleared first so a value left from an earlier tick cannot trigger a
        // reflection, and the incoming velocity is read before super changes it.
        ricochetNormal = null;
        Vec3 incoming = getDeltaMovement();
        super.clipAndDamage();
        // The negated > tests also reject NaN. The normal must have a length squared above 0.5,
        // and the next velocity must be faster than 0.01 per tick (length squared above 1.0E-4).
        if (ricochetNormal == null || !(ricochetNormal.lengthSqr() > 0.5) ||
                nextVelocity == null || !(nextVelocity.lengthSqr() > 1.0E-4)) return;

        // Mirror formula r = v − 2(v·n)n: for v = (1, −1, 0) and n = (0, 1, 0), v·n = −1 and r =
        // (1, 1, 0). Only this direction is kept, scaled to the speed super left in nextVelocity.
        Vec3 reflected = incoming.subtract(ricochetNormal.scale(2.0 * incoming.dot(ricochetNormal)));
        nextVelocity = reflected.normalize().scale(nextVelocity.length());
        setDeltaMovement(getDeltaMovement().add(ricochetNormal.scale(1.0E-4)));
    }

    @Override
    protected InertAutocannonProjectileProperties getAllProperties() {
        // Order: the AP autocannon base properties, then StellarBalance.autocannon, then the
        // calibration percentages applied last.
        return calibration().apply(StellarBalance.autocannon(
                CBCMunitionPropertiesHandlers.INERT_AUTOCANNON_PROJECTILE
                        .getPropertiesOf(CBCEntityTypes.AP_AUTOCANNON.get())));
    }

    @Override
    protected Vec3 getForces(Vec3 position, Vec3 velocity) { return Vec3.ZERO; }

    @Override
    public void shoot(double x, double y, double z, float speed, float spread) {
        super.shoot(x, y, z, speed, 0F);
    }
}

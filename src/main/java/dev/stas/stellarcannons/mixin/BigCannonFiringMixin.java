/*
 * Adds energy-shot behaviour to MountedBigCannonContraption.fireShot and keeps a residual energy
 * colour on the contraption. At the head of fireShot the energy flag is cleared. The spawn wrapper
 * then sets the flag, applies calibration and muzzle effects, and, once the projectile is added,
 * records its colour and sends a heat pulse. The sound, blast-wave and plume hooks read the flag,
 * so they change only calls made after the spawn in the same shot. The colour is saved to NBT and
 * restored only when the tag reports HasFired.
 */
package dev.stas.stellarcannons.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import dev.stas.stellarcannons.EnergyBreechState;
import dev.stas.stellarcannons.EnergyColor;
import dev.stas.stellarcannons.EnergyEffects;
import dev.stas.stellarcannons.HeatPulse;
import dev.stas.stellarcannons.StellarContent;
import dev.stas.stellarcannons.calibration.CannonCalibration;
import dev.stas.stellarcannons.munition.EnergyProjectile;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import rbasamoyai.createbigcannons.cannon_control.contraption.MountedBigCannonContraption;
import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;
import rbasamoyai.createbigcannons.effects.particles.explosions.CannonBlastWaveEffectParticleData;
import rbasamoyai.createbigcannons.munitions.AbstractCannonProjectile;

/** Hooks into the CBC big cannon shot to handle energy projectiles. */
@Mixin(value = MountedBigCannonContraption.class, remap = false)
public abstract class BigCannonFiringMixin implements EnergyBreechState {
	/**
	 * Cleared at the head of each fireShot, so a flag from an earlier shot never carries into a
	 * later one.
	 */
	@Unique private boolean stellar$energyShot;
	/**
	 * Colour of the last projectile that was added, or null if it was not an energy projectile.
	 */
	@Unique private EnergyColor stellar$residualColor;

	@Override
	public void stellar$rememberColor(EnergyColor color) {
		stellar$residualColor = color;
	}

	/**
	 * Returns the colour and clears it, so each stored colour is handed out at most once.
	 */
	@Override
	public EnergyColor stellar$takeColor() {
		EnergyColor color = stellar$residualColor;
		stellar$residualColor = null;
		return color;
	}

	/**
	 * The key is written only when a colour is present; a missing key loads as no colour.
	 */
	@Inject(method = "writeNBT", at = @At("RETURN"))
	private void stellar$saveGas(HolderLookup.Provider registries, boolean spawnPacket,
			CallbackInfoReturnable<CompoundTag> cir) {
		if (stellar$residualColor != null)
			cir.getReturnValue().putString("StellarResidualColor", stellar$residualColor.id);
	}

	/**
	 * Clears the colour first so loaded state replaces the old state; an id that matches no colour
	 * leaves it null.
	 */
	@Inject(method = "readNBT", at = @At("TAIL"))
	private void stellar$loadGas(Level level, CompoundTag tag, boolean clientData, CallbackInfo ci) {
		stellar$residualColor = null;
		if (!tag.getBoolean("HasFired"))
			return;

		for (EnergyColor color : EnergyColor.values()) {
			if (color.id.equals(tag.getString("StellarResidualColor")))
				stellar$residualColor = color;
		}
	}

	@Inject(method = "fireShot", at = @At("HEAD"))
	private void stellar$reset(CallbackInfo ci) {
		stellar$energyShot = false;
	}

	@WrapOperation(method = "fireShot",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerLevel;addFreshEntity(Lnet/minecraft/world/entity/Entity;)Z"))
	private boolean stellar$capture(ServerLevel level, Entity entity, Operation<Boolean> original,
			@Local(argsOnly = true) PitchOrientedContraptionEntity cannon) {
		// Calibration applies to every projectile, and the muzzle effects use its position and
		// velocity before it is spawned.
		stellar$energyShot = entity instanceof EnergyProjectile;
		CannonCalibration.applyToShot(cannon, entity);
		if (entity instanceof EnergyProjectile energy)
			EnergyEffects.muzzle(level, entity.position(), entity.getDeltaMovement(), energy, cannon.position());
		boolean added = original.call(level, entity);
		// Once added, an energy projectile is turned to face its velocity.
		if (added && stellar$energyShot && entity instanceof AbstractCannonProjectile projectile)
			projectile.setOrientation(projectile.getDeltaMovement());
		// Overwritten on every successful spawn, with null for non-energy shots, so the stored
		// colour always belongs to the latest shot.
		if (added)
			stellar$rememberColor(entity instanceof EnergyProjectile energy ? energy.energyColor() : null);
		if (added && stellar$energyShot)
			HeatPulse.send(cannon, true);
		return added;
	}

	@ModifyExpressionValue(method = "fireShot",
			at = @At(value = "INVOKE", target = "Lcom/simibubi/create/AllSoundEvents$SoundEntry;getMainEvent()Lnet/minecraft/sounds/SoundEvent;"))
	private SoundEvent stellar$sound(SoundEvent original) {
		return stellar$energyShot ? StellarContent.HEAVY_FIRE.get() : original;
	}

	@ModifyExpressionValue(method = "fireShot",
			at = @At(value = "NEW", target = "rbasamoyai/createbigcannons/effects/particles/explosions/CannonBlastWaveEffectParticleData"))
	private CannonBlastWaveEffectParticleData stellar$noCameraShake(
			CannonBlastWaveEffectParticleData original) {
		// Rebuilds the blast-wave data, keeping its sound, source, volume, pitch and air
		// absorption but setting the first and last values to zero.
		return stellar$energyShot ? new CannonBlastWaveEffectParticleData(0.0, original.soundEvent(),
				original.soundSource(), original.volume(), original.pitch(), original.airAbsorption(), 0.0F)
				: original;
	}

	/**
	 * For an energy shot, sendParticles is never called and true is returned to fireShot as though
	 * the particles were sent.
	 */
	@WrapOperation(method = "fireShot",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerLevel;sendParticles(Lnet/minecraft/server/level/ServerPlayer;Lnet/minecraft/core/particles/ParticleOptions;ZDDDIDDDD)Z"))
	private boolean stellar$plume(ServerLevel level, ServerPlayer player, ParticleOptions particle,
			boolean force, double x, double y, double z, int count, double dx, double dy, double dz,
			double speed, Operation<Boolean> original) {
		// Energy shots skip the smoke plume particles.
		return stellar$energyShot || original.call(level, player, particle, force, x, y, z, count, dx, dy, dz, speed);
	}
}

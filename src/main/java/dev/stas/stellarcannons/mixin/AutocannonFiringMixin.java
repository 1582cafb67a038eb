package dev.stas.stellarcannons.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import dev.stas.stellarcannons.EnergyEffects;
import dev.stas.stellarcannons.HeatPulse;
import dev.stas.stellarcannons.StellarContent;
import dev.stas.stellarcannons.calibration.CannonCalibration;
import dev.stas.stellarcannons.munition.EnergyProjectile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import rbasamoyai.createbigcannons.cannon_control.contraption.MountedAutocannonContraption;
import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;

/** Hooks into the CBC autocannon shot to handle energy rounds, as BigCannonFiringMixin does for big cannons. */
@Mixin(value = MountedAutocannonContraption.class, remap = false)
public abstract class AutocannonFiringMixin {
	/**
	 * Set per shot in stellar$capture and read by the sound hook later in the same fireShot call.
	 */
	@Unique private boolean stellar$energyShot;

	@Inject(method = "fireShot", at = @At("HEAD"))
	private void stellar$reset(CallbackInfo ci) {
		stellar$energyShot = false;
	}

	@WrapOperation(method = "fireShot",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerLevel;addFreshEntity(Lnet/minecraft/world/entity/Entity;)Z"))
	private boolean stellar$capture(ServerLevel level, Entity entity, Operation<Boolean> original,
			@Local(argsOnly = true) PitchOrientedContraptionEntity cannon) {
		stellar$energyShot = entity instanceof EnergyProjectile;
		// Calibration and muzzle effects run before the round is added, so they affect it as it
		// spawns.
		CannonCalibration.applyToShot(cannon, entity);
		if (entity instanceof EnergyProjectile energy)
			EnergyEffects.muzzle(level, entity.position(), entity.getDeltaMovement(), energy, cannon.position());
		boolean added = original.call(level, entity);
		// The light heat pulse is sent only for energy rounds that actually spawned.
		if (added && stellar$energyShot)
			HeatPulse.send(cannon, false);
		return added;
	}

	@ModifyExpressionValue(method = "fireShot",
			at = @At(value = "INVOKE", target = "Lcom/simibubi/create/AllSoundEvents$SoundEntry;getMainEvent()Lnet/minecraft/sounds/SoundEvent;"))
	private SoundEvent stellar$sound(SoundEvent original) {
		return stellar$energyShot ? StellarContent.LIGHT_FIRE.get() : original;
	}
}

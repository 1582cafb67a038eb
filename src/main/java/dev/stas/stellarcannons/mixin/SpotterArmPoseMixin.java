/*
 * Lets SpotterPlayerPose adjust a HumanoidModel's arms for a living entity after the model's own
 * animation setup has run.
 */
package dev.stas.stellarcannons.mixin;

import dev.stas.stellarcannons.client.spotting.SpotterPlayerPose;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Raises the arms of a player looking through spotter binoculars, after the model's own pose. */
@Mixin(HumanoidModel.class)
public abstract class SpotterArmPoseMixin {
	/**
	 * TAIL injection runs after the rest of setupAnim, so arm angles set here are not overwritten
	 * by the model's own pose in the same call.
	 */
	@Inject(method = "setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V", at = @At("TAIL"))
	private void stellar$binocularArms(LivingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
			float netHeadYaw, float headPitch, CallbackInfo ci) {
		// The cast through Object lets the mixin pass itself as the HumanoidModel it is merged
		// into.
		SpotterPlayerPose.apply((HumanoidModel<?>) (Object) this, entity);
	}
}

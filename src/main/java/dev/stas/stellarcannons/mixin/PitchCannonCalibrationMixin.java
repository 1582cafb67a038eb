/*
 * Runs at the start of PitchOrientedContraptionEntity.handlePlayerInteraction and offers each
 * interaction with the assembled cannon to CalibrationService before the cannon's own handling.
 */
package dev.stas.stellarcannons.mixin;

import dev.stas.stellarcannons.calibration.CalibrationService;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;

/**
 * Intercepts interaction with an assembled pitch contraption and forwards to
 * {@link CalibrationService}.
 */
@Mixin(value = PitchOrientedContraptionEntity.class, remap = false)
public abstract class PitchCannonCalibrationMixin {
	@Inject(method = "handlePlayerInteraction", at = @At("HEAD"), cancellable = true)
	private void stellar$calibrate(Player player, BlockPos localPos, Direction side, InteractionHand hand,
			CallbackInfoReturnable<Boolean> cir) {
		// A true result reports the interaction as handled and skips the original method, which is
		// why the injection is cancellable; a false result lets the usual handling run.
		if (CalibrationService.interactAssembled(player, (PitchOrientedContraptionEntity) (Object) this,
				localPos, hand))
			cir.setReturnValue(true);
	}
}

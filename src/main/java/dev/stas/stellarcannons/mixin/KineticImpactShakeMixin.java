/*
 * Wraps the shakePlayerScreen call in ImpactExplosion.sendExplosionToClient so explosions whose
 * direct source is an energy projectile send no screen shake, while other explosions shake as
 * before.
 */
package dev.stas.stellarcannons.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.stas.stellarcannons.munition.EnergyProjectile;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import rbasamoyai.createbigcannons.munitions.ImpactExplosion;
import rbasamoyai.ritchiesprojectilelib.effects.screen_shake.ScreenShakeEffect;

/** Skips the impact screen shake when the explosion comes from an energy projectile. */
@Mixin(value = ImpactExplosion.class, remap = false)
public abstract class KineticImpactShakeMixin {
	@WrapOperation(method = "sendExplosionToClient",
			at = @At(value = "INVOKE", target = "Lrbasamoyai/createbigcannons/CreateBigCannons;shakePlayerScreen(Lnet/minecraft/server/level/ServerPlayer;Lrbasamoyai/ritchiesprojectilelib/effects/screen_shake/ScreenShakeEffect;)V"))
	private void stellar$oneImpactShake(ServerPlayer player, ScreenShakeEffect shake,
			Operation<Void> original) {
		// The source is read on each call; a null direct source fails the instanceof test, so the
		// shake is sent.
		if (!(((ImpactExplosion) (Object) this).getDirectSourceEntity() instanceof EnergyProjectile))
			original.call(player, shake);
	}
}

/*
 * Replaces the block-damage amount that calculateBlockPenetration passes to
 * PartialBlockDamageManager.damageBlock, changing it only for energy autocannon projectiles.
 */
package dev.stas.stellarcannons.mixin;

import dev.stas.stellarcannons.StellarBalance;
import dev.stas.stellarcannons.munition.EnergyAutocannonProjectile;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

import rbasamoyai.createbigcannons.munitions.autocannon.AbstractAutocannonProjectile;

/** Scales the block damage dealt by energy autocannon projectiles. */
@Mixin(value = AbstractAutocannonProjectile.class, remap = false)
public abstract class AutocannonBalanceMixin {
	@ModifyArg(method = "calculateBlockPenetration",
			at = @At(value = "INVOKE",
					target = "Lrbasamoyai/createbigcannons/base/PartialBlockDamageManager;damageBlock(Lnet/minecraft/core/BlockPos;FLnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/world/level/Level;)Z"),
			index = 1)
	private float stellar$blockDamage(float original) {
		return (Object) this instanceof EnergyAutocannonProjectile energy
				? (float) (StellarBalance.autocannonBlockDamage(original) * energy.calibration().secondary())
				: original;
	}
}

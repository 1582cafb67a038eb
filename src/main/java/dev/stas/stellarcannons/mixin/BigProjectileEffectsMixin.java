/*
 * Applied to both the big cannon and autocannon projectile base classes. It wraps the
 * addAlwaysVisibleParticle calls in their tick, so energy projectiles emit none of those particles
 * while other projectiles call through unchanged.
 */
package dev.stas.stellarcannons.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.stas.stellarcannons.munition.EnergyProjectile;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import rbasamoyai.createbigcannons.munitions.autocannon.AbstractAutocannonProjectile;
import rbasamoyai.createbigcannons.munitions.big_cannon.AbstractBigCannonProjectile;

/** Suppresses the smoke trail particles of energy projectiles. */
@Mixin(value = {AbstractBigCannonProjectile.class, AbstractAutocannonProjectile.class}, remap = false)
public abstract class BigProjectileEffectsMixin {
	// Every matching call inside tick is wrapped, so for energy projectiles all particles added
	// this way are dropped, whatever their type.
	@WrapOperation(method = "tick",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;addAlwaysVisibleParticle(Lnet/minecraft/core/particles/ParticleOptions;ZDDDDDD)V"))
	private void stellar$noSmoke(Level level, ParticleOptions particle, boolean force, double x, double y,
			double z, double dx, double dy, double dz, Operation<Void> original) {
		// The Object cast lets the check see the runtime class of the projectile this is mixed
		// into.
		if (!((Object) this instanceof EnergyProjectile))
			original.call(level, particle, force, x, y, z, dx, dy, dz);
	}
}

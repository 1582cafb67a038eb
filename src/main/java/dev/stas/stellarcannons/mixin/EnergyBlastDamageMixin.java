package dev.stas.stellarcannons.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.stas.stellarcannons.munition.EnergyShellExplosion;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import rbasamoyai.createbigcannons.munitions.ShellExplosion;

/** Applies the living blast damage multiplier of energy shell explosions. */
@Mixin(value = ShellExplosion.class, remap = false)
public abstract class EnergyBlastDamageMixin {
	/**
	 * Only a living entity hit by an EnergyShellExplosion takes the scaled damage. Other entities,
	 * and every other explosion, keep the original amount.
	 */
	@WrapOperation(method = "explode",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"))
	private boolean stellar$livingBlastDamage(Entity entity, DamageSource source, float amount, Operation<Boolean> original) {
		return original.call(entity, source, (Object) this instanceof EnergyShellExplosion energy && entity instanceof LivingEntity
				? energy.scaleLivingDamage(amount) : amount);
	}
}

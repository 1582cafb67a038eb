/*
 * Stops Create Big Cannons from sending its block-hit effect packet for energy projectiles. Every
 * other packet that clipAndDamage sends to tracking clients still goes out through the original
 * call.
 */
package dev.stas.stellarcannons.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.stas.stellarcannons.munition.EnergyProjectile;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import rbasamoyai.createbigcannons.munitions.AbstractCannonProjectile;
import rbasamoyai.createbigcannons.network.ClientboundPlayBlockHitEffectPacket;
import rbasamoyai.createbigcannons.network.RootPacket;

@Mixin(value = AbstractCannonProjectile.class, remap = false)
public abstract class ProjectileImpactEffectsMixin {
    @WrapOperation(
            method = "clipAndDamage",
            at = @At(
                    value = "INVOKE",
                    target = "Lrbasamoyai/createbigcannons/multiloader/NetworkPlatform;sendToClientTracking(Lrbasamoyai/createbigcannons/network/RootPacket;Lnet/minecraft/world/entity/Entity;)V"))
    private void stellar$replaceBallisticHit(RootPacket packet, Entity projectile, Operation<Void> original) {
        // Energy projectiles draw their own impact through EnergyEffects.impact in onImpact, so
        // only this packet type is dropped for them.
        if (projectile instanceof EnergyProjectile && packet instanceof ClientboundPlayBlockHitEffectPacket) return;
        original.call(packet, projectile);
    }
}

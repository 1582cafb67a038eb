/*
 * Replaces the quickfiring breech's smoke puff with an energy burst and a vent sound when the
 * assembled cannon holds an energy color. The wrapper sits on the sendParticles call in
 * onInteractWhileAssembled and reads the contraption argument through the @Local parameter. Any
 * other particle, any other contraption, or a null color lets the original call run unchanged.
 */
package dev.stas.stellarcannons.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.simibubi.create.content.contraptions.Contraption;

import dev.stas.stellarcannons.EnergyBreechState;
import dev.stas.stellarcannons.EnergyBurst;
import dev.stas.stellarcannons.EnergyColor;
import dev.stas.stellarcannons.StellarContent;
import dev.stas.stellarcannons.compat.CannonWorldSpace;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import rbasamoyai.createbigcannons.cannons.big_cannons.breeches.quickfiring_breech.QuickfiringBreechBlock;
import rbasamoyai.createbigcannons.effects.particles.smoke.QuickFiringBreechSmokeParticleData;

@Mixin(value = QuickfiringBreechBlock.class, remap = false)
public abstract class QuickfiringBreechEffectsMixin {
    @WrapOperation(
            method = "onInteractWhileAssembled",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/server/level/ServerLevel;sendParticles(Lnet/minecraft/core/particles/ParticleOptions;DDDIDDDD)I"))
    private int stellar$residualGas(ServerLevel level,
                                    ParticleOptions particle,
                                    double x,
                                    double y,
                                    double z,
                                    int count,
                                    double dx,
                                    double dy,
                                    double dz,
                                    double speed,
                                    Operation<Integer> original,
                                    @Local(argsOnly = true) Contraption contraption) {
        // Both checks are needed: other particles from the same method, and contraptions that do
        // not implement EnergyBreechState, keep the vanilla behavior.
        if (!(particle instanceof QuickFiringBreechSmokeParticleData) || !(contraption instanceof EnergyBreechState residual)) {
            return original.call(level, particle, x, y, z, count, dx, dy, dz, speed);
        }

        EnergyColor color = residual.stellar$takeColor();
        // With no color to show, the ordinary smoke is sent.
        if (color == null) return original.call(level, particle, x, y, z, count, dx, dy, dz, speed);

        // The smoke's coordinates and spread vector are passed through CannonWorldSpace with the
        // contraption entity's position as root. The burst and the sound are then placed at the
        // returned point, and the direction is normalized so only its heading counts.
        Vec3 root = contraption.entity.position();
        Vec3 position = CannonWorldSpace.worldPoint(level, new Vec3(x, y, z), root);
        Vec3 direction = CannonWorldSpace.worldDirection(level, new Vec3(dx, dy, dz), root).normalize();
        new EnergyBurst(true, position, direction, color, 0F, 0).send(level);
        // Pitch is 0.96 plus up to 0.08, so each vent plays between 0.96 and 1.04.
        level.playSound(null, position.x, position.y, position.z, StellarContent.BREECH_VENT.get(), SoundSource.BLOCKS, 0.55F, 0.96F + level.random.nextFloat() * 0.08F);
        // Returns 0 instead of the wrapped call's count, because no particles were sent.
        return 0;
    }
}

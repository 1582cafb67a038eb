/*
 * Draws a tinted vent puff that grows by 80 percent and fades quadratically over its life while
 * its colour drifts toward pale grey. Callers pick either setup or setupImpact after construction.
 * setupImpact runs setup first and then overrides drag, colour and alpha, and sets impactOpening.
 * That flag switches both tick and getLightColor to curves from ColoredImpactPhase.tintWeight.
 * tick blends from the stored r0, g0 and b0 and advances the sprite by age.
 */
package dev.stas.stellarcannons.client;

import dev.stas.stellarcannons.ColoredImpactPhase;
import dev.stas.stellarcannons.EnergyColor;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.util.Mth;

public final class EnergyVentParticle extends TextureSheetParticle {
    private final SpriteSet sprites;
    private float base, r0, g0, b0;
    private boolean impactOpening;

    public EnergyVentParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, SpriteSet sprites) {
        super(level, x, y, z);
        this.sprites = sprites;
        this.xd = xSpeed;
        this.yd = ySpeed;
        this.zd = zSpeed;
        this.friction = 0.9F;
        this.gravity = -0.03F;
        // Physics is off, so puffs pass through blocks.
        this.hasPhysics = false;
        this.setSprite(sprites.get(0, 1));
    }

    public void setup(EnergyColor color, float size, int lifetime) {
        this.base = size;
        this.quadSize = size;
        this.lifetime = lifetime;
        // Squeezes each channel into 0.12 to 0.87, the same mapping EnergySmokeParticle uses for
        // tinted puffs.
        this.r0 = 0.12F + 0.75F * ((color.rgb >> 16) & 255) / 255.0F;
        this.g0 = 0.12F + 0.75F * ((color.rgb >> 8) & 255) / 255.0F;
        this.b0 = 0.12F + 0.75F * (color.rgb & 255) / 255.0F;
        this.setColor(this.r0, this.g0, this.b0);
        this.alpha = 0.7F;
    }

    public void setupImpact(EnergyColor color, float size, int lifetime) {
        this.setup(color, size, lifetime);
        this.impactOpening = true;
        this.friction = 0.86F;
        // Impact puffs use the unsquashed channel, so 255 gives 1.0.
        this.r0 = ((color.rgb >> 16) & 255) / 255.0F;
        this.g0 = ((color.rgb >> 8) & 255) / 255.0F;
        this.b0 = (color.rgb & 255) / 255.0F;
        this.setColor(this.r0, this.g0, this.b0);
        this.alpha = 0.88F;
    }

    @Override
    public void tick() {
        super.tick();
        float t = Mth.clamp((float) this.age / this.lifetime, 0.0F, 1.0F);
        this.quadSize = this.base * (1.0F + t * 0.8F);
        // In normal mode, whitening starts at t 0.5 and completes at t 1. In impact mode,
        // whitening is the complement of the tint weight.
        float whiten = this.impactOpening ? 1.0F - ColoredImpactPhase.tintWeight(t) : Mth.clamp((t - 0.5F) * 2.0F, 0.0F, 1.0F);
        this.setColor(Mth.lerp(whiten, this.r0, 0.72F), Mth.lerp(whiten, this.g0, 0.75F), Mth.lerp(whiten, this.b0, 0.78F));
        // The 0.88 and 0.7 restate the alpha set in setupImpact and setup, so they must change
        // together.
        this.alpha = (this.impactOpening ? 0.88F : 0.7F) * (1.0F - t * t);
        this.setSpriteFromAge(this.sprites);
    }

    @Override
    public int getLightColor(float partialTick) {
        int light = super.getLightColor(partialTick);
        if (this.impactOpening) {
            float glow = ColoredImpactPhase.tintWeight((this.age + partialTick) / this.lifetime);
            // Impact puffs get a block-light floor between 128 and 240 that follows the tint
            // weight.
            return (light & 0xFFFF0000) | Math.max(light & 0xFFFF, (int) (128.0F + 112.0F * glow));
        }
        return (light & 0xFFFF0000) | Math.max(light & 0xFFFF, 128);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }
}

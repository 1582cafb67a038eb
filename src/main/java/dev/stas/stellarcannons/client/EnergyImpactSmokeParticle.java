/*
 * Smoke particle that starts in the burst colour, fades toward white, grows and drifts with wind.
 * The constructor sets motion and physics; setup then sets size, colour and lifetime, or removes
 * the particle if they are invalid. tick, getQuadSize and getLightColor all read the
 * ColoredImpactPhase curves from age, so colour, size and glow change together.
 */
package dev.stas.stellarcannons.client;

import dev.stas.stellarcannons.ColoredImpactPhase;
import dev.stas.stellarcannons.EnergyColor;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.BaseAshSmokeParticle;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import rbasamoyai.createbigcannons.effects.particles.ParticleWindHandler;

/** CBC-style impact cloud, tinted with the burst colour. */
public final class EnergyImpactSmokeParticle extends BaseAshSmokeParticle {
    /**
     * The sprite set is indexed 0..17: frames 0 to 7 are the opening puff and frames 8 to 17 the
     * CBC smoke sequence.
     */
    private static final int POOF_FRAMES = 8, CBC_FRAMES = 10, LAST_FRAME = 17;
    /**
     * Wind is sampled once, when the particle is created.
     */
    private final Vec3 wind = ParticleWindHandler.getWindForce(0.0D);
    private final SpriteSet sprites;
    /**
     * The base size from the super constructor, kept so setup scales from it instead of from an
     * already scaled value.
     */
    private final float unscaledSize;
    private float red = 1F, green = 1F, blue = 1F;

    public EnergyImpactSmokeParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet sprites) {
        super(level, x, y, z, .01F, .01F, .01F, 0D, 0D, 0D, 1F, sprites, 1F, POOF_FRAMES, -.05F, true);
        this.sprites = sprites; unscaledSize = this.quadSize; gravity = .05F; friction = .8F;
        // Adds a tiny random upward push of up to 1/500.
        this.xd = vx; this.yd = vy + level.random.nextFloat() / 500F; this.zd = vz; setColor(1F, 1F, 1F);
    }

    public void setup(EnergyColor color, float halfSize, int lifetime) {
        // An invalid size or lifetime removes the particle at once instead of drawing it.
        if (!Float.isFinite(halfSize) || halfSize <= 0F || lifetime <= 0) { remove(); return; }
        // Quad size is base × halfSize × 12; for example, halfSize .5 gives six times the base.
        quadSize = unscaledSize * halfSize * 12F; setSize(.25F, .25F); setLifetime(lifetime);
        red = ((color.rgb >> 16) & 255) / 255F; green = ((color.rgb >> 8) & 255) / 255F; blue = (color.rgb & 255) / 255F;
        setColor(red, green, blue); setSpriteFromAge(sprites);
    }

    @Override public void tick() {
        super.tick();
        // Horizontal wind applies fully on the ground and at half strength in the air; vertical
        // wind is never scaled.
        float grounded = onGround ? 1F : .5F; move(wind.x * grounded, wind.y, wind.z * grounded);
        // Cubic fade: at half of life alpha is 1 − .125 = .875, and it reaches 0 at the end.
        float progress = Mth.clamp((float) age / lifetime, 0F, 1F); alpha = age >= lifetime ? 0F : 1F - progress * progress * progress;
        float tint = ColoredImpactPhase.tintWeight(ColoredImpactPhase.progress(age));
        // A tint weight of 1 gives the burst colour and 0 gives white.
        setColor(Mth.lerp(tint, 1F, red), Mth.lerp(tint, 1F, green), Mth.lerp(tint, 1F, blue));
    }

    public void setSpriteFromAge(SpriteSet sprites) {
        // Holds sprite 0 for the first 24 ticks.
        if (removed) return; if (age < POOF_FRAMES * 3) { setSprite(sprites.get(0, LAST_FRAME)); return; }
        float progress = Mth.clamp((float) age / lifetime * 4F, 0F, 1F); float inverse = 1F - progress;
        float spriteProgress = 1F - inverse * inverse * inverse * inverse;
        // Example with lifetime 200 and age 30: progress .6, spriteProgress 1 − .4⁴ = .9744, floor
        // gives 194, and 194 × 9 / 200 = 8 in integer division, so sprite 16 is used.
        int frame = Mth.clamp(Mth.floor(spriteProgress * lifetime) * (CBC_FRAMES - 1) / lifetime, 0, CBC_FRAMES - 1);
        setSprite(sprites.get(POOF_FRAMES + frame, LAST_FRAME));
    }

    @Override public float getQuadSize(float partialTick) {
        // lerp is not clamped here: the factor starts at .95 and rises .05 × 32 / lifetime per
        // tick, reaching 2.55 at the end of life.
        float nativeGrowth = Mth.lerp((age + partialTick) / lifetime * 32F, .95F, 1F);
        return quadSize * nativeGrowth * ColoredImpactPhase.sizeMultiplier(ColoredImpactPhase.progress(age + partialTick));
    }

    @Override public int getLightColor(float partialTick) {
        // Glow falls from 1 to 0 over the first quarter of life along a fourth-power curve.
        float glow = 1F - Mth.clamp((age + partialTick) / lifetime * 4F, 0F, 1F); glow = glow * glow * glow * glow;
        int light = super.getLightColor(partialTick);
        // Block light sits in the low bits and sky light in bits 16 and up; the glow adds up to
        // 240 block light, capped at 240.
        int blockLight = Math.min(240, (light & 255) + (int) (glow * 240F)); int skyLight = light >> 16 & 255;
        float tint = ColoredImpactPhase.tintWeight(ColoredImpactPhase.progress(age + partialTick));
        // Tint weight pulls both block and sky light toward full brightness, so strongly tinted
        // smoke ignores the light around it.
        blockLight = (int) Mth.lerp(tint, blockLight, 240F); skyLight = (int) Mth.lerp(tint, skyLight, 240F);
        return blockLight | skyLight << 16;
    }

    @Override public ParticleRenderType getRenderType() { return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT; }
}

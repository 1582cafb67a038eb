/*
 * Draws a cube-shaped particle whose look comes from a Style chosen in setup after construction;
 * the constructor only sets position, velocity, a tiny collision box and one sprite. setup stores
 * the starting colour, alpha, size, drag and gravity. Each tick then scales the cube and fades
 * alpha from those stored values. render emits six textured faces sized by the current quad size,
 * and getLightColor either forces full brightness or raises block light. A particle created
 * without setup keeps the CLOUD defaults declared on the fields.
 */
package dev.stas.stellarcannons.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.stas.stellarcannons.CubicParticleGeometry;
import dev.stas.stellarcannons.EnergyColor;
import dev.stas.stellarcannons.HeavyImpactShape;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Cube-shaped smoke and flash puffs drawn as six faces around the particle position.
 *
 * <p>{@link Style#CLOUD} and {@link Style#GAS} are shaded per face and keep a raised minimum block
 * light; {@link Style#FLASH}, {@link Style#COLOR_FLASH} and {@link Style#EMBER} are drawn unshaded
 * at full brightness.</p>
 */
public final class EnergySmokeParticle extends TextureSheetParticle {
    public enum Style { CLOUD, GAS, FLASH, COLOR_FLASH, EMBER }

    private Style style = Style.CLOUD;
    /**
     * base is the size that tick scales from, and r0, g0, b0 and alpha0 are the starting colour
     * and opacity that tick blends or fades from; these defaults apply when setup is never called.
     */
    private float base = 1.0F, alpha0 = 0.8F, r0 = 1.0F, g0 = 1.0F, b0 = 1.0F;

    public EnergySmokeParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, SpriteSet sprites) {
        super(level, x, y, z);
        this.xd = xSpeed;
        this.yd = ySpeed;
        this.zd = zSpeed;
        this.hasPhysics = true;
        this.setSize(0.1F, 0.1F);
        this.setSprite(sprites.get(1, 1));
    }

    /**
     * Returns this so the call can be chained onto the constructor, as the particle factories in
     * StellarClient do.
     */
    public EnergySmokeParticle setup(Style style, EnergyColor color, float size, int lifetime, float grey) {
        this.style = style;
        this.base = size;
        this.lifetime = lifetime;
        this.quadSize = size;
        // FLASH, COLOR_FLASH and EMBER all share the 0.94 drag.
        this.friction = style == Style.CLOUD ? HeavyImpactShape.SMOKE_DRAG : (style == Style.GAS ? HeavyImpactShape.GAS_DRAG : 0.94F);
        // EMBER gets a positive gravity and sinks, while the other styles get a small negative one
        // and drift upward.
        this.gravity = style == Style.EMBER ? 0.28F : (style == Style.CLOUD ? -0.05F : -0.03F);
        if (style == Style.GAS || style == Style.COLOR_FLASH) {
            // Maps each 0 to 255 channel onto 0.12 to 0.87 (255 gives 0.87, 0 gives 0.12), so a
            // tinted puff never reaches pure black or pure white.
            this.r0 = 0.12F + 0.75F * ((color.rgb >> 16) & 255) / 255.0F;
            this.g0 = 0.12F + 0.75F * ((color.rgb >> 8) & 255) / 255.0F;
            this.b0 = 0.12F + 0.75F * (color.rgb & 255) / 255.0F;
            this.alpha0 = style == Style.GAS ? 0.55F : 0.90F;
        } else if (style == Style.FLASH || style == Style.EMBER) {
            // Warm glow: full red, green and blue rise with the shade value.
            this.r0 = 1.0F;
            // grey 0 gives (1, 0.86, 0.5) and grey 1 gives (1, 0.98, 0.9); unlike the smoke
            // branch, grey is not clamped here.
            this.g0 = 0.86F + 0.12F * grey;
            this.b0 = 0.50F + 0.40F * grey;
            this.alpha0 = 1.0F;
        } else {
            // Neutral grey smoke.
            this.r0 = this.g0 = this.b0 = Mth.clamp(grey, 0.0F, 1.0F);
            this.alpha0 = 0.58F;
        }
        // Applies the colour and alpha right away, so a frame drawn before the first tick already
        // shows the starting values.
        this.setColor(this.r0, this.g0, this.b0);
        this.alpha = this.alpha0;
        return this;
    }

    @Override
    public void tick() {
        super.tick();
        // Fraction of life used, for example age 5 of lifetime 20 gives 0.25; every style's curve
        // below depends on it.
        float t = Mth.clamp((float) this.age / this.lifetime, 0.0F, 1.0F);
        if (this.style == Style.CLOUD) {
            // A cloud grows to 1.35 times its base size by the end of its life.
            this.quadSize = this.base * (1.0F + t * 0.35F);
            this.alpha = this.alpha0 * (1.0F - t * t * t); // hold solid, thin fast at the end
            // This depends on age alone, not lifetime: it goes from 1 at age 0 to 0 at age 10, so
            // at age 5 the colour sits halfway between the stored grey and (1, 0.82, 0.52).
            float warm = Math.max(0.0F, 1.0F - this.age / 10.0F); // a bright muzzle core, then smoke
            this.setColor(Mth.lerp(warm, this.r0, 1.0F), Mth.lerp(warm, this.g0, 0.82F), Mth.lerp(warm, this.b0, 0.52F));
        } else if (this.style == Style.GAS) {
            this.quadSize = this.base * (1.0F + t * 0.80F);
            // Zero for the first half of life, then rises to 1 at the end, blending the tint
            // toward pale grey (0.72, 0.75, 0.78); for example t 0.75 gives 0.5.
            float whiten = Mth.clamp((t - 0.5F) / 0.5F, 0.0F, 1.0F);
            this.setColor(Mth.lerp(whiten, this.r0, 0.72F), Mth.lerp(whiten, this.g0, 0.75F), Mth.lerp(whiten, this.b0, 0.78F));
            this.alpha = this.alpha0 * (1.0F - t * t);
        } else {
            // EMBER shrinks to 0.35 of its base size, while FLASH and COLOR_FLASH double.
            this.quadSize = this.base * (this.style == Style.EMBER ? 1.0F - t * 0.65F : 1.0F + t); // flash: pop; ember: snuff out
            this.alpha = this.alpha0 * (1.0F - t); // glow fades linearly
        }
    }

    @Override
    public void render(VertexConsumer buffer, Camera camera, float partialTicks) {
        Vec3 cam = camera.getPosition();
        // Position is interpolated between the last and current tick and expressed relative to the
        // camera, as the vertex buffer expects.
        float x = (float) (Mth.lerp(partialTicks, this.xo, this.x) - cam.x);
        float y = (float) (Mth.lerp(partialTicks, this.yo, this.y) - cam.y);
        float z = (float) (Mth.lerp(partialTicks, this.zo, this.z) - cam.z);
        float q = this.getQuadSize(partialTicks);
        int packedLight = this.getLightColor(partialTicks);
        // All styles draw six faces; only clouds and gas get per-face shading.
        boolean shaded = this.style == Style.CLOUD || this.style == Style.GAS;
        for (int f = 0; f < 6; f++) {
            // The shade factor scales only RGB, never alpha.
            float shade = shaded ? CubicParticleGeometry.shade(f) : 1.0F;
            for (int i = 0; i < 4; i++) {
                Vec3 c = CubicParticleGeometry.corner(f, i);
                // Corner offsets are multiplied by q. UVs pick U0 for corners 0 and 1, U1 for
                // corners 2 and 3, V0 for corners 0 and 3, and V1 for corners 1 and 2, so each
                // face shows the whole sprite.
                buffer.addVertex(x + (float) c.x * q, y + (float) c.y * q, z + (float) c.z * q)
                        .setUv(i < 2 ? this.getU0() : this.getU1(), i == 0 || i == 3 ? this.getV0() : this.getV1())
                        .setColor(this.rCol * shade, this.gCol * shade, this.bCol * shade, this.alpha)
                        .setLight(packedLight);
            }
        }
    }

    @Override
    public int getLightColor(float partialTick) {
        if (this.style == Style.FLASH || this.style == Style.COLOR_FLASH || this.style == Style.EMBER) return LightTexture.FULL_BRIGHT;
        int light = super.getLightColor(partialTick);
        // GAS keeps block light at 128 or more. CLOUD's minimum starts at 240 at age 0, is 160 at
        // age 5, and stays at 80 from age 10 on.
        int floor = this.style == Style.GAS ? 128 : (int) (80.0F + 160.0F * Math.max(0.0F, 1.0F - this.age / 10.0F));
        // The high 16 bits carry sky light and are kept unchanged, while the low 16 bits (block
        // light) are raised to the floor.
        return (light & 0xFFFF0000) | Math.max(light & 0xFFFF, floor);
    }

    @Override
    public ParticleRenderType getRenderType() {
        // The translucent sheet is needed for the alpha fades to show.
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }
}

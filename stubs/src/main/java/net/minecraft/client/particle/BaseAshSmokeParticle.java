// Stand-in for Minecraft 1.21.1: a grey smoke puff that drifts and animates through its sprites.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public class BaseAshSmokeParticle extends TextureSheetParticle {
    private final SpriteSet sprites;

    protected BaseAshSmokeParticle(ClientLevel level, double x, double y, double z, float xScale, float yScale, float zScale,
            double xSpeed, double ySpeed, double zSpeed, float quadSizeMultiplier, SpriteSet sprites, float colorMultiplier,
            int lifetime, float gravity, boolean hasPhysics) {
        super(level, x, y, z);
        this.sprites = sprites;
        // Unlike Minecraft's smoke, there is no speed-up when vertical motion is blocked.
        this.friction = 0.96F;
        this.gravity = gravity;
        this.hasPhysics = hasPhysics;
        this.xd = (random.nextFloat() * 2 - 1) * xScale + xSpeed;
        this.yd = (random.nextFloat() * 2 - 1) * yScale + ySpeed;
        this.zd = (random.nextFloat() * 2 - 1) * zScale + zSpeed;
        float grey = random.nextFloat() * 0.3F * colorMultiplier;
        setColor(grey, grey, grey);
        this.quadSize *= 0.75F * quadSizeMultiplier;
        this.lifetime = Math.max(1, (int) (lifetime / (random.nextFloat() * 0.8F + 0.2F) * quadSizeMultiplier));
        setSpriteFromAge(sprites);
    }

    @Override
    public void tick() {
        super.tick();
        setSpriteFromAge(sprites);
    }

    @Override
    public ParticleRenderType getRenderType() { return ParticleRenderType.PARTICLE_SHEET_OPAQUE; }
}

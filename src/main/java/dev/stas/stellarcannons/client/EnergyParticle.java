/*
 * Textured particle with four behaviours chosen by Kind: friction, lifetime, starting size and
 * colour are fixed in the constructor, and tick fades and rescales it by the fraction of life
 * used. It has no gravity and no collision. The boolean constructor chooses between FLASH and
 * SPARK only.
 */
package dev.stas.stellarcannons.client;

import dev.stas.stellarcannons.EnergyColor;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.LightTexture;

/**
 * Fixed-cost burst particles: sparks, flashes, blasts and steam.
 */
public final class EnergyParticle extends TextureSheetParticle {
    public enum Kind { SPARK, FLASH, BLAST, STEAM }
    private final Kind kind;
    private final float startSize;

    public EnergyParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet sprites, EnergyColor color, boolean flash) {
        this(level, x, y, z, vx, vy, vz, sprites, color, flash ? Kind.FLASH : Kind.SPARK);
    }

    public EnergyParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet sprites, EnergyColor color, Kind kind) {
        super(level, x, y, z);
        this.kind = kind;
        this.xd = vx; this.yd = vy; this.zd = vz; this.gravity = 0F; this.hasPhysics = false;
        this.friction = kind == Kind.STEAM ? .96F : .86F;
        // Sparks live 8 to 12 ticks; the other kinds have fixed lifetimes.
        this.lifetime = switch (kind) { case FLASH -> 5; case BLAST -> 4; case STEAM -> 22; case SPARK -> 8 + this.random.nextInt(5); };
        this.startSize = switch (kind) { case FLASH -> .55F; case BLAST -> .95F; case STEAM -> .10F; case SPARK -> .07F + this.random.nextFloat() * .04F; };
        this.quadSize = startSize;
        // Steam ignores the burst colour and draws grey-blue at .30 alpha.
        if (kind == Kind.STEAM) { setColor(.80F, .85F, .88F); this.alpha = .30F; }
        else setColor(((color.rgb >> 16) & 255) / 255F, ((color.rgb >> 8) & 255) / 255F, (color.rgb & 255) / 255F);
        // BLAST always uses the first sprite of the set; every other kind picks a random sprite.
        if (kind == Kind.BLAST) setSprite(sprites.get(0, 1)); else pickSprite(sprites);
    }

    @Override public void tick() {
        super.tick();
        float t = (float) this.age / this.lifetime;
        // Alpha falls linearly to 0, and steam never goes above .30.
        this.alpha = Math.max(0F, 1F - t) * (kind == Kind.STEAM ? .30F : 1F);
        // Example: a flash grows from .5 to 2.3 times .55, that is .275 to 1.265, while a spark
        // shrinks to .3 of its start size.
        this.quadSize = startSize * switch (kind) { case SPARK -> 1F - t * .7F; case FLASH -> .5F + t * 1.8F; case BLAST -> .6F + t * 2.1F; case STEAM -> 1F + t * 2.5F; };
    }

    @Override public int getLightColor(float partialTick) {
        // Every kind except steam ignores world light and draws full bright.
        return kind == Kind.STEAM ? super.getLightColor(partialTick) : LightTexture.FULL_BRIGHT;
    }
    @Override public ParticleRenderType getRenderType() { return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT; }
}

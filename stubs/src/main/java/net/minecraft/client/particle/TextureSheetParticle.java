// Stand-in for Minecraft 1.21.1: a camera-facing particle textured by a sprite.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends SingleQuadParticle {
    protected TextureAtlasSprite sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) { super(level, x, y, z); }

    protected void setSprite(TextureAtlasSprite sprite) { this.sprite = sprite; }
    protected void pickSprite(SpriteSet sprites) { setSprite(sprites.get(random)); }
    public void setSpriteFromAge(SpriteSet sprites) { if (!removed) setSprite(sprites.get(age, lifetime)); }

    /**
     * With no sprite these give the full 0 to 1 range, where Minecraft reads the sprite and fails
     * on null.
     */
    @Override protected float getU0() { return sprite == null ? 0 : sprite.getU0(); }
    @Override protected float getU1() { return sprite == null ? 1 : sprite.getU1(); }
    @Override protected float getV0() { return sprite == null ? 0 : sprite.getV0(); }
    @Override protected float getV1() { return sprite == null ? 1 : sprite.getV1(); }
}

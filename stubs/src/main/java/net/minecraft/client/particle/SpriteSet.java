// Stand-in for Minecraft 1.21.1: the textures of one particle type, in the order its definition lists them.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

public interface SpriteSet {
    /** The sprite for an age: the first at age 0, the last at age == lifetime. */
    TextureAtlasSprite get(int age, int lifetime);
    TextureAtlasSprite get(RandomSource random);
}

// Stand-in for Minecraft 1.21.1: packed block and sky light.
package net.minecraft.client.renderer;

public final class LightTexture {
    public static final int FULL_BRIGHT = 0xF000F0;

    public static int pack(int block, int sky) { return block << 4 | sky << 20; }

    private LightTexture() {}
}

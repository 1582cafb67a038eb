// Stand-in for Minecraft 1.21.1: the sound group of a block material.
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType METAL = new SoundType("metal");
    public static final SoundType NETHERITE_BLOCK = new SoundType("netherite_block");
    public static final SoundType ANVIL = new SoundType("anvil");
    public static final SoundType COPPER = new SoundType("copper");
    public static final SoundType CHAIN = new SoundType("chain");
    public static final SoundType GRAVEL = new SoundType("gravel");
    public static final SoundType EMPTY = new SoundType("empty");

    /**
     * Only a name; the game's SoundType also holds volume, pitch, sounds.
     */
    private final String name;

    private SoundType(String name) { this.name = name; }

    @Override public String toString() { return name; }
}

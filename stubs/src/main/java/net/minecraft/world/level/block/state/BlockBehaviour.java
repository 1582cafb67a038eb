// Stand-in for Minecraft 1.21.1: the behaviour settings shared by all blocks.
package net.minecraft.world.level.block.state;

import java.util.function.Function;
import java.util.function.ToIntFunction;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public Properties properties() { return properties; }

    public static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
        // Ignores the factory, unlike the game, whose codec creates the block through it.
        return new MapCodec<>() {};
    }

    public static class Properties {
        public float destroyTime;
        public float explosionResistance;
        public SoundType soundType = SoundType.STONE;
        public ToIntFunction<BlockState> lightEmission = state -> 0;
        public boolean hasCollision = true;
        public boolean air;
        public boolean liquid;

        public static Properties of() { return new Properties(); }

        public Properties strength(float destroyTime, float explosionResistance) { this.destroyTime = destroyTime; this.explosionResistance = explosionResistance; return this; }
        public Properties strength(float strength) { return strength(strength, strength); }
        public Properties sound(SoundType sound) { this.soundType = sound; return this; }
        public Properties lightLevel(ToIntFunction<BlockState> light) { this.lightEmission = light; return this; }
        /**
         * Changes nothing here; the game's version stops the block occluding.
         */
        public Properties noOcclusion() { return this; }
        public Properties noCollission() { this.hasCollision = false; return this; }
        public Properties air() { this.air = true; return noCollission(); }
        public Properties liquid() { this.liquid = true; return noCollission(); }
    }
}

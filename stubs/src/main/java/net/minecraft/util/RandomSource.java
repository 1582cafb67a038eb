// Stand-in for Minecraft 1.21.1: the game's random number source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    int nextInt(int bound);
    float nextFloat();
    double nextDouble();
    double nextGaussian();

    /**
     * Clock only; the game also mixes in a counter so close calls differ.
     */
    static RandomSource create() { return create(System.nanoTime()); }

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            public int nextInt(int bound) { return random.nextInt(bound); }
            public float nextFloat() { return random.nextFloat(); }
            public double nextDouble() { return random.nextDouble(); }
            public double nextGaussian() { return random.nextGaussian(); }
        };
    }
}

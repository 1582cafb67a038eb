// Stand-in for Minecraft 1.21.1: an interaction outcome.
package net.minecraft.world;

public record InteractionResultHolder<T>(InteractionResult getResult) {
    /**
     * Object dropped; the game keeps it.
     */
    public static <T> InteractionResultHolder<T> consume(T object) { return new InteractionResultHolder<>(InteractionResult.CONSUME); }
    public static <T> InteractionResultHolder<T> pass(T object) { return new InteractionResultHolder<>(InteractionResult.PASS); }
}

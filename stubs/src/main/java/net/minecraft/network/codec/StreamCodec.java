// Stand-in for Minecraft 1.21.1: encodes values into a buffer and decodes them back.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
    @FunctionalInterface interface Encoder<B, V> { void encode(B buffer, V value); }
    @FunctionalInterface interface Decoder<B, V> { V decode(B buffer); }

    V decode(B buffer);
    void encode(B buffer, V value);

    static <B, V> StreamCodec<B, V> of(Encoder<B, V> encoder, Decoder<B, V> decoder) {
        return new StreamCodec<>() {
            @Override public V decode(B buffer) { return decoder.decode(buffer); }
            @Override public void encode(B buffer, V value) { encoder.encode(buffer, value); }
        };
    }
}

// Stand-in for Minecraft 1.21.1: a growable byte buffer with the game's encodings (varints, UTF-8 strings, ids).
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

/**
 * Each instance only writes or only reads, unlike Minecraft's buffer, which wraps one Netty buffer
 * for both, so the other side's methods find a null field.
 */
public class FriendlyByteBuf {
    private final ByteArrayOutputStream out;
    private final ByteBuffer in;

    public FriendlyByteBuf() { this.out = new ByteArrayOutputStream(); this.in = null; }
    public FriendlyByteBuf(byte[] data) { this.out = null; this.in = ByteBuffer.wrap(data); }

    public byte[] toByteArray() { return out.toByteArray(); }
    public int readableBytes() { return in.remaining(); }

    private void write(ByteBuffer bytes) { out.write(bytes.array(), 0, bytes.position()); }

    public FriendlyByteBuf writeByte(int b) { out.write(b); return this; }
    public FriendlyByteBuf writeBoolean(boolean v) { return writeByte(v ? 1 : 0); }
    public FriendlyByteBuf writeLong(long v) { write(ByteBuffer.allocate(8).putLong(v)); return this; }
    public FriendlyByteBuf writeFloat(float v) { write(ByteBuffer.allocate(4).putFloat(v)); return this; }
    public FriendlyByteBuf writeDouble(double v) { write(ByteBuffer.allocate(8).putDouble(v)); return this; }
    public FriendlyByteBuf writeUUID(UUID v) { writeLong(v.getMostSignificantBits()); return writeLong(v.getLeastSignificantBits()); }
    public FriendlyByteBuf writeEnum(Enum<?> v) { return writeVarInt(v.ordinal()); }
    public FriendlyByteBuf writeResourceLocation(ResourceLocation v) { return writeUtf(v.toString(), 32767); }

    public FriendlyByteBuf writeVarInt(int v) {
        while ((v & ~0x7F) != 0) { out.write((v & 0x7F) | 0x80); v >>>= 7; }
        out.write(v);
        return this;
    }

    public FriendlyByteBuf writeUtf(String v, int maxLength) {
        // Only the character count is checked here, while Minecraft also limits the encoded byte
        // count and throws an encoder exception.
        if (v.length() > maxLength) throw new IllegalArgumentException("String too big (was " + v.length() + " characters, max " + maxLength + ")");
        byte[] bytes = v.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        out.write(bytes, 0, bytes.length);
        return this;
    }

    public boolean readBoolean() { return in.get() != 0; }
    public long readLong() { return in.getLong(); }
    public float readFloat() { return in.getFloat(); }
    public double readDouble() { return in.getDouble(); }
    public UUID readUUID() { return new UUID(readLong(), readLong()); }
    public <T extends Enum<T>> T readEnum(Class<T> type) { return type.getEnumConstants()[readVarInt()]; }
    public ResourceLocation readResourceLocation() { return ResourceLocation.parse(readUtf(32767)); }

    public int readVarInt() {
        int value = 0, shift = 0;
        byte b;
        do {
            b = in.get();
            value |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new IllegalStateException("VarInt too big");
        } while ((b & 0x80) != 0);
        return value;
    }

    public String readUtf(int maxLength) {
        int length = readVarInt();
        // Both limit checks throw IllegalStateException here, where Minecraft throws a decoder
        // exception.
        if (length > maxLength * 3) throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed");
        byte[] bytes = new byte[length];
        in.get(bytes);
        String text = new String(bytes, StandardCharsets.UTF_8);
        if (text.length() > maxLength) throw new IllegalStateException("The received string length is longer than maximum allowed (" + text.length() + " > " + maxLength + ")");
        return text;
    }
}

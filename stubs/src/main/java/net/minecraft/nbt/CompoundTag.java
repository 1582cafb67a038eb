// Stand-in for Minecraft 1.21.1: a map of named tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    /** A single primitive or string value. */
    private record Value(byte id, Object value) implements Tag {
        @Override public byte getId() { return id; }
        @Override public Tag copy() { return this; }
    }

    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override public byte getId() { return TAG_COMPOUND; }

    @Override public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.copy()));
        return copy;
    }

    public Tag put(String key, Tag tag) { return tags.put(key, tag); }
    public void putInt(String key, int v) { tags.put(key, new Value((byte) TAG_INT, v)); }
    public void putFloat(String key, float v) { tags.put(key, new Value((byte) TAG_FLOAT, v)); }
    public void putDouble(String key, double v) { tags.put(key, new Value((byte) TAG_DOUBLE, v)); }
    public void putBoolean(String key, boolean v) { tags.put(key, new Value((byte) TAG_BYTE, (byte) (v ? 1 : 0))); }
    public void putString(String key, String v) { tags.put(key, new Value((byte) TAG_STRING, v)); }
    /**
     * Stored as a string here, unlike Minecraft, which stores a UUID as an array of four ints.
     */
    public void putUUID(String key, UUID v) { putString(key, v.toString()); }

    public boolean contains(String key) { return tags.containsKey(key); }
    public boolean contains(String key, int type) {
        Tag tag = tags.get(key);
        if (tag == null) return false;
        return tag.getId() == type || type == TAG_ANY_NUMERIC && tag.getId() >= TAG_BYTE && tag.getId() <= TAG_DOUBLE;
    }
    public void remove(String key) { tags.remove(key); }
    public boolean isEmpty() { return tags.isEmpty(); }

    private Number number(String key) {
        return tags.get(key) instanceof Value v && v.value instanceof Number n ? n : 0;
    }

    public int getInt(String key) { return number(key).intValue(); }
    public float getFloat(String key) { return number(key).floatValue(); }
    public double getDouble(String key) { return number(key).doubleValue(); }
    public boolean getBoolean(String key) { return number(key).byteValue() != 0; }
    public String getString(String key) { return tags.get(key) instanceof Value v && v.value instanceof String s ? s : ""; }
    public UUID getUUID(String key) { return UUID.fromString(getString(key)); }
    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    /**
     * Prints Java's map form here, unlike Minecraft, which prints SNBT text.
     */
    @Override public String toString() { return tags.toString(); }
}

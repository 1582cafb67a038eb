// Stand-in for Minecraft 1.21.1: a value in named binary data, with the game's type ids.
package net.minecraft.nbt;

public interface Tag {
    int TAG_BYTE = 1, TAG_INT = 3, TAG_FLOAT = 5, TAG_DOUBLE = 6, TAG_STRING = 8, TAG_COMPOUND = 10, TAG_ANY_NUMERIC = 99;

    byte getId();
    Tag copy();
}

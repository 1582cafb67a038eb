// Stand-in for Minecraft 1.21.1: chat text, literal or translated.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

public interface Component extends Message {
    /** The text with translations resolved, as it is shown. */
    @Override String getString();
    Style getStyle();
    MutableComponent copy();

    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent empty() { return literal(""); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }
}

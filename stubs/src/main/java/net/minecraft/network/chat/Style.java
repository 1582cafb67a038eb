// Stand-in for Minecraft 1.21.1: the colour of a piece of text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting formatting) {
    public static final Style EMPTY = new Style(null);
}

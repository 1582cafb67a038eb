// Stand-in for Minecraft 1.21.1: a widget's hover text; the text itself is not kept.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public record Tooltip() {
    public static Tooltip create(Component message) { return new Tooltip(); }
}

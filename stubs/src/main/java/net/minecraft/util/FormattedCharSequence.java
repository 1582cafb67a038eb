// Stand-in for Minecraft 1.21.1: a line of text laid out for drawing.
package net.minecraft.util;

public interface FormattedCharSequence {
    String text();

    static FormattedCharSequence forward(String text) { return () -> text; }
}

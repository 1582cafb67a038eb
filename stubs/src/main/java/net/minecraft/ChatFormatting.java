// Stand-in for Minecraft 1.21.1: text colours.
package net.minecraft;

public enum ChatFormatting {
    BLACK(0x000000), DARK_GRAY(0x555555), GRAY(0xAAAAAA), WHITE(0xFFFFFF), RED(0xFF5555), YELLOW(0xFFFF55), GREEN(0x55FF55);

    private final int color;

    ChatFormatting(int color) { this.color = color; }

    public Integer getColor() { return color; }
}

// Stand-in for Minecraft 1.21.1: where an item is being drawn.
package net.minecraft.world.item;

public enum ItemDisplayContext { NONE, THIRD_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND }

// Stand-in for Minecraft 1.21.1: the type of an item data component.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
}

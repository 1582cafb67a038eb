// Stand-in for Minecraft 1.21.1: the kind of value a synced entity data slot holds.
package net.minecraft.network.syncher;

public record EntityDataSerializer<T>() {
}

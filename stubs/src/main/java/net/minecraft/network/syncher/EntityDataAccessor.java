// Stand-in for Minecraft 1.21.1: a slot of synced entity data.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id) {
}

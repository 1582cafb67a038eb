// Stand-in for Minecraft 1.21.1: access to registries while saving and loading data.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}

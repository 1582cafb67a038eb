// Stand-in for NeoForge: the standard capabilities.
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.items.IItemHandler;

public final class Capabilities {
    public static final class ItemHandler {
        public static final BlockCapability<IItemHandler, Direction> BLOCK = new BlockCapability<>(ResourceLocation.fromNamespaceAndPath("neoforge", "item_handler"));

        private ItemHandler() {}
    }

    private Capabilities() {}
}

// Stand-in for NeoForge: an inventory exposed to hoppers and pipes.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    /** Returns what did not fit. */
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);
    boolean isItemValid(int slot, ItemStack stack);
}

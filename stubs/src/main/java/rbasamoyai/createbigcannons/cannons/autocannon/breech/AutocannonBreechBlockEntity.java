// Stand-in for Create Big Cannons: an autocannon breech; hoppers and pipes fill it with rounds through its item handler.
package rbasamoyai.createbigcannons.cannons.autocannon.breech;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;

import rbasamoyai.createbigcannons.munitions.autocannon.AutocannonAmmoItem;

public class AutocannonBreechBlockEntity extends AbstractAutocannonBreechBlockEntity {
    public AutocannonBreechBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    /** One slot that takes autocannon rounds, one per buffer place. */
    public IItemHandler createItemHandler() {
        return new IItemHandler() {
            @Override public boolean isItemValid(int slot, ItemStack stack) { return stack.getItem() instanceof AutocannonAmmoItem; }

            @Override
            public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
                if (stack.isEmpty() || !isItemValid(slot, stack)) return stack;
                int taken = Math.min(stack.getCount(), BUFFER_SIZE - inputBuffer.size());
                if (taken <= 0) return stack;
                if (!simulate) {
                    for (int i = 0; i < taken; i++) inputBuffer.add(stack.copyWithCount(1));
                    setChanged();
                }
                return stack.copyWithCount(stack.getCount() - taken);
            }
        };
    }
}

// Stand-in for Create Big Cannons: an autocannon breech's block entity: the rounds waiting to be fired
// and what firing left behind.
package rbasamoyai.createbigcannons.cannons.autocannon.breech;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import rbasamoyai.createbigcannons.cannons.autocannon.AutocannonBlockEntity;

public abstract class AbstractAutocannonBreechBlockEntity extends AutocannonBlockEntity {
    public static final int BUFFER_SIZE = 16;

    protected final Deque<ItemStack> inputBuffer = new ArrayDeque<>();
    protected final List<ItemStack> outputBuffer = new ArrayList<>();

    protected AbstractAutocannonBreechBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public List<ItemStack> getOutputBuffer() { return outputBuffer; }

    /** The next round to fire, taken out of the buffer, or empty. */
    public ItemStack extractNextInput() {
        ItemStack next = inputBuffer.pollFirst();
        return next == null ? ItemStack.EMPTY : next;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("InputCount", inputBuffer.size());
        int i = 0;
        // Only each round's item id is saved in this stub, so a round's data components and count
        // are lost on reload, unlike Create Big Cannons, which saves whole item stacks.
        for (ItemStack round : inputBuffer) tag.putString("Input" + i++, BuiltInRegistries.ITEM.getKey(round.getItem()).toString());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        inputBuffer.clear();
        for (int i = 0; i < tag.getInt("InputCount"); i++)
            inputBuffer.add(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("Input" + i)))));
    }
}

// Stand-in for NeoForge: a capability that blocks expose, found through the providers registered for it.
package net.neoforged.neoforge.capabilities;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BlockCapability<T, C> {
    private final Map<BlockEntityType<?>, ICapabilityProvider<BlockEntity, C, T>> providers = new HashMap<>();

    BlockCapability() {}

    @SuppressWarnings("unchecked")
    void register(BlockEntityType<?> type, ICapabilityProvider<?, C, T> provider) {
        providers.put(type, (ICapabilityProvider<BlockEntity, C, T>) provider);
    }

    /** What the block entity at a position offers for this capability, or null. */
    public T getCapability(Level level, BlockPos pos, C context) {
        BlockEntity entity = level.getBlockEntity(pos);
        ICapabilityProvider<BlockEntity, C, T> provider = entity == null ? null : providers.get(entity.getType());
        return provider == null ? null : provider.getCapability(entity, context);
    }
}

// Stand-in for Flywheel: registers a visual factory for a block entity type.
package dev.engine_room.flywheel.lib.visualization;

import java.util.HashMap;
import java.util.Map;

import dev.engine_room.flywheel.api.visual.BlockEntityVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class SimpleBlockEntityVisualizer {
    @FunctionalInterface
    public interface Factory<T extends BlockEntity> {
        BlockEntityVisual<? super T> create(VisualizationContext context, T blockEntity, float partialTick);
    }

    private static final Map<BlockEntityType<?>, Factory<?>> VISUALIZERS = new HashMap<>();

    public static <T extends BlockEntity> Builder<T> builder(BlockEntityType<T> type) { return new Builder<>(type); }

    /** Makes the visual for a block entity, as the engine does when the block entity appears; null when none is registered. */
    @SuppressWarnings("unchecked")
    public static <T extends BlockEntity> BlockEntityVisual<? super T> createVisual(VisualizationContext context, T blockEntity, float partialTick) {
        Factory<T> factory = (Factory<T>) VISUALIZERS.get(blockEntity.getType());
        return factory == null ? null : factory.create(context, blockEntity, partialTick);
    }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntityType<T> type;
        private Factory<T> factory;

        private Builder(BlockEntityType<T> type) { this.type = type; }

        public Builder<T> factory(Factory<T> factory) { this.factory = factory; return this; }

        public void apply() {
            if (factory == null) throw new IllegalStateException("A visualizer needs a factory");
            VISUALIZERS.put(type, factory);
        }
    }

    private SimpleBlockEntityVisualizer() {}
}

// Stand-in for Minecraft 1.21.1: hands out a buffer per render type. BufferSource keeps what each
// batch drew; ending a batch moves its vertices to the drawn list.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        /** A finished batch: its type and its vertices. */
        public record Batch(RenderType type, List<BufferBuilder.Vertex> vertices) {}

        private final Map<RenderType, BufferBuilder> building = new LinkedHashMap<>();
        public final List<Batch> drawn = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) { return building.computeIfAbsent(type, t -> new BufferBuilder()); }

        public void endBatch(RenderType type) {
            BufferBuilder buffer = building.remove(type);
            if (buffer != null && !buffer.vertices.isEmpty()) drawn.add(new Batch(type, List.copyOf(buffer.vertices)));
        }

        public void endBatch() { new ArrayList<>(building.keySet()).forEach(this::endBatch); }

        /** Vertices drawn so far in batches of a type. */
        public List<BufferBuilder.Vertex> drawn(RenderType type) {
            return drawn.stream().filter(b -> b.type() == type).flatMap(b -> b.vertices().stream()).toList();
        }
    }
}

// Stand-in for Blaze3D (Minecraft 1.21.1): a buffer that keeps every vertex given to it, for reading back.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    /** One vertex: position, colour (0..255 each), uv, overlay, light and normal. */
    public static final class Vertex {
        public float x, y, z, u, v, nx, ny, nz;
        /**
         * Attributes never set keep these defaults here, and no check runs, whereas Minecraft's
         * BufferBuilder throws when a vertex ends with elements of its format missing.
         */
        public int r = 255, g = 255, b = 255, a = 255, overlay, light;
    }

    public final List<Vertex> vertices = new ArrayList<>();

    private Vertex current() {
        if (vertices.isEmpty()) throw new IllegalStateException("Not building a vertex");
        return vertices.get(vertices.size() - 1);
    }

    @Override public VertexConsumer addVertex(float x, float y, float z) {
        Vertex v = new Vertex();
        v.x = x; v.y = y; v.z = z;
        vertices.add(v);
        return this;
    }

    @Override public VertexConsumer setColor(int r, int g, int b, int a) { Vertex v = current(); v.r = r; v.g = g; v.b = b; v.a = a; return this; }
    @Override public VertexConsumer setUv(float u, float v) { current().u = u; current().v = v; return this; }
    @Override public VertexConsumer setOverlay(int overlay) { current().overlay = overlay; return this; }
    @Override public VertexConsumer setLight(int light) { current().light = light; return this; }
    @Override public VertexConsumer setNormal(float x, float y, float z) { Vertex v = current(); v.nx = x; v.ny = y; v.nz = z; return this; }
}

// Stand-in for Minecraft 1.21.1: the client's shared buffers.
package net.minecraft.client.renderer;

public class RenderBuffers {
    private MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public MultiBufferSource.BufferSource bufferSource() { return bufferSource; }
    /** Starts a fresh buffer source, as each frame's drawing begins. */
    public void reset() { bufferSource = new MultiBufferSource.BufferSource(); }
}

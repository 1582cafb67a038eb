// Stand-in for Catnip: buffers of partial models.
package net.createmod.catnip.render;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.world.level.block.state.BlockState;

/**
 * Ignores the block state and builds a new buffer on every call, with no cache as Catnip keeps.
 */
public final class CachedBuffers {
    public static SuperByteBuffer partial(PartialModel model, BlockState state) { return new SuperByteBuffer(model.get()); }

    private CachedBuffers() {}
}

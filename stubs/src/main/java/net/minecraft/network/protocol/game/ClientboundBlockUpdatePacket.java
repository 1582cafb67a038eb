// Stand-in for Minecraft 1.21.1: a changed block (and its block entity data) sent to a client.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public record ClientboundBlockUpdatePacket(BlockPos pos, BlockState state) {
}

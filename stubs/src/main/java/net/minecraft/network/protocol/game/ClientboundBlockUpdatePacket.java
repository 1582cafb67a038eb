// Stand-in for Minecraft 1.21.1: a changed block (and its block entity data) sent to a client.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;

public record ClientboundBlockUpdatePacket(BlockPos pos) {
}

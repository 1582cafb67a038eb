// Stand-in for Minecraft 1.21.1: the client used the item in a hand.
package net.minecraft.network.protocol.game;

import net.minecraft.world.InteractionHand;

public record ServerboundUseItemPacket(InteractionHand hand) {
}

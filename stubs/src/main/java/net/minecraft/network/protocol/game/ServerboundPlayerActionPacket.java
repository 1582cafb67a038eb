// Stand-in for Minecraft 1.21.1: the client stopped using its item.
package net.minecraft.network.protocol.game;

public record ServerboundPlayerActionPacket() {
}

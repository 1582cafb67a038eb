// Stand-in for Minecraft 1.21.1: the client stopped using its item.
package net.minecraft.network.protocol.game;

public record ServerboundPlayerActionPacket(Action action) {
    public enum Action { RELEASE_USE_ITEM }
}

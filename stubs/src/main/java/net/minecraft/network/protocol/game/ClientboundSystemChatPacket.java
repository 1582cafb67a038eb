// Stand-in for Minecraft 1.21.1: a system message for chat or the action bar.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;

public record ClientboundSystemChatPacket(Component content, boolean overlay) {
}

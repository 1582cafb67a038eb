// Stand-in for Minecraft 1.21.1: a mod payload on its way to the server, as encoded bytes.
package net.minecraft.network.protocol.common;

import net.minecraft.resources.ResourceLocation;

public record ServerboundCustomPayloadPacket(ResourceLocation id, byte[] data) {
}

// Stand-in for Minecraft 1.21.1: a mod payload on its way to a client, as encoded bytes.
package net.minecraft.network.protocol.common;

import net.minecraft.resources.ResourceLocation;

public record ClientboundCustomPayloadPacket(ResourceLocation id, byte[] data) {
}

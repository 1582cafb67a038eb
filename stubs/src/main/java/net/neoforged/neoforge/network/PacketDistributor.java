// Stand-in for NeoForge: sends payloads, encoded to bytes, through a player's connection or to the server.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/**
 * Encodes each payload at once and sends it as its own packet; NeoForge bundles extra payloads
 * into one packet.
 */
public final class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        player.connection.send(new ClientboundCustomPayloadPacket(payload.type().id(), NetworkRegistry.encode(payload, true)));
        for (CustomPacketPayload more : payloads) sendToPlayer(player, more);
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Minecraft.getInstance().getConnection().send(new ServerboundCustomPayloadPacket(payload.type().id(), NetworkRegistry.encode(payload, false)));
        for (CustomPacketPayload more : payloads) sendToServer(more);
    }

    private PacketDistributor() {}
}

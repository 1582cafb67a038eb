/*
 * Registers two custom payloads under protocol version "1": a client-to-server request to mark a
 * target in a given dimension, and a server-to-client marker update. The server handler passes the
 * request to SpotterService.mark, and the client handler hands each marker to
 * SpotterClient.receive. Both payload IDs use the stellarcannons namespace.
 */
package dev.stas.stellarcannons.spotting;

import dev.stas.stellarcannons.client.spotting.SpotterClient;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class SpotterPackets {
    private SpotterPackets() {}
    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(MarkRequest.TYPE, MarkRequest.CODEC, (MarkRequest packet, IPayloadContext context) -> {
            Player player = context.player();
            // Requests whose context player is not a ServerPlayer are dropped.
            if (player instanceof ServerPlayer serverPlayer) SpotterService.mark(serverPlayer, packet.dimension);
        });
        registrar.playToClient(Marker.TYPE, Marker.CODEC, (packet, context) -> SpotterClient.receive(packet));
    }
    private static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath("stellarcannons", path); }

    public record MarkRequest(ResourceLocation dimension) implements CustomPacketPayload {
        public static final Type<MarkRequest> TYPE = new Type<>(id("spotter_mark_request"));
        /**
         * Only the dimension is sent; the server takes the sender from the payload context.
         */
        public static final StreamCodec<FriendlyByteBuf, MarkRequest> CODEC = StreamCodec.of((buffer, packet) -> buffer.writeResourceLocation(packet.dimension), buffer -> new MarkRequest(buffer.readResourceLocation()));
        @Override public Type<MarkRequest> type() { return TYPE; }
    }

    public record Marker(UUID owner, String name, ResourceLocation dimension, Vec3 position, int ticks) implements CustomPacketPayload {
        public static final Type<Marker> TYPE = new Type<>(id("spotter_marker"));
        public static final StreamCodec<FriendlyByteBuf, Marker> CODEC = StreamCodec.of((buffer, packet) -> {
            // Field order must match the decoder below. The name is capped at 64 characters on
            // both sides, so a longer name fails to encode, and ticks is sent as a VarInt.
            buffer.writeUUID(packet.owner); buffer.writeUtf(packet.name, 64); buffer.writeResourceLocation(packet.dimension);
            buffer.writeDouble(packet.position.x); buffer.writeDouble(packet.position.y); buffer.writeDouble(packet.position.z); buffer.writeVarInt(packet.ticks);
        }, buffer -> new Marker(buffer.readUUID(), buffer.readUtf(64), buffer.readResourceLocation(), new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble()), buffer.readVarInt()));
        @Override public Type<Marker> type() { return TYPE; }
        /**
         * Copy with ticks set to 0 and every other field unchanged.
         */
        public Marker removed() { return new Marker(owner, name, dimension, position, 0); }
    }
}

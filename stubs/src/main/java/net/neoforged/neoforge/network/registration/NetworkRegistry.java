// Stand-in for NeoForge: the registered payload types; encodes payloads to bytes and decodes them for their handlers.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    record Entry<T extends CustomPacketPayload>(StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {}

    private static final Map<ResourceLocation, Entry<?>> TO_CLIENT = new HashMap<>();
    private static final Map<ResourceLocation, Entry<?>> TO_SERVER = new HashMap<>();

    /**
     * The version is accepted but ignored here; NeoForge keeps it to check that client and server
     * agree.
     */
    static <T extends CustomPacketPayload> void register(boolean toClient, CustomPacketPayload.Type<T> type, String version,
            StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        Map<ResourceLocation, Entry<?>> map = toClient ? TO_CLIENT : TO_SERVER;
        if (map.containsKey(type.id())) throw new IllegalStateException("Payload " + type.id() + " is already registered");
        map.put(type.id(), new Entry<>(codec, handler));
    }

    public static Set<ResourceLocation> clientbound() { return Set.copyOf(TO_CLIENT.keySet()); }
    public static Set<ResourceLocation> serverbound() { return Set.copyOf(TO_SERVER.keySet()); }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> byte[] encode(T payload, boolean toClient) {
        Entry<T> entry = (Entry<T>) (toClient ? TO_CLIENT : TO_SERVER).get(payload.type().id());
        if (entry == null) throw new IllegalStateException("Payload " + payload.type().id() + " is not registered " + (toClient ? "to clients" : "to the server"));
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        entry.codec().encode(buffer, payload);
        return buffer.toByteArray();
    }

    /** Decodes the bytes and runs the handler; the whole buffer must be read. */
    @SuppressWarnings("unchecked")
    public static void handle(ResourceLocation id, byte[] data, boolean toClient, Player player) {
        Entry<CustomPacketPayload> entry = (Entry<CustomPacketPayload>) (toClient ? TO_CLIENT : TO_SERVER).get(id);
        if (entry == null) throw new IllegalStateException("Received unknown payload " + id);
        FriendlyByteBuf buffer = new FriendlyByteBuf(data);
        CustomPacketPayload payload = entry.codec().decode(buffer);
        if (buffer.readableBytes() != 0) throw new IllegalStateException("Payload " + id + " left " + buffer.readableBytes() + " bytes unread");
        // The context here answers only player() and the handler runs at once on the calling
        // thread; NeoForge's context has more methods, such as reply.
        entry.handler().handle(payload, () -> player);
    }

    private NetworkRegistry() {}
}

/*
 * Network payload that carries an energy burst from the server to nearby clients. It holds the
 * burst's position, surface normal, color, power and block state id. The codec writes each vector
 * as three doubles, and the reader must consume the fields in exactly the order they were written.
 * register binds the payload to EnergyBurstClient.receive under protocol version 1, and send picks
 * recipients by distance.
 */
package dev.stas.stellarcannons;

import dev.stas.stellarcannons.client.EnergyBurstClient;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public record EnergyBurst(boolean vent, Vec3 position, Vec3 normal,
        EnergyColor color, float power, int blockState) implements CustomPacketPayload {
    public static final Type<EnergyBurst> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("stellarcannons", "energy_burst"));
    /**
     * The writing order here must match the constructor arguments below, which Java evaluates left
     * to right.
     */
    public static final StreamCodec<FriendlyByteBuf, EnergyBurst> STREAM_CODEC = StreamCodec.of((buf, value) -> {
        buf.writeBoolean(value.vent);
        writeVector(buf, value.position);
        writeVector(buf, value.normal);
        buf.writeEnum(value.color);
        buf.writeFloat(value.power);
        buf.writeVarInt(value.blockState);
    }, buf -> new EnergyBurst(
            buf.readBoolean(), readVector(buf), readVector(buf), buf.readEnum(EnergyColor.class),
            buf.readFloat(), buf.readVarInt()));

    private static void writeVector(FriendlyByteBuf buf, Vec3 v) {
        buf.writeDouble(v.x);
        buf.writeDouble(v.y);
        buf.writeDouble(v.z);
    }

    private static Vec3 readVector(FriendlyByteBuf buf) {
        return new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
    }

    public Type<EnergyBurst> type() {
        return TYPE;
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        event.registrar("1").playToClient(TYPE, STREAM_CODEC, (burst, context) -> EnergyBurstClient.receive(burst));
    }

    public void send(ServerLevel level) {
        // Vent bursts reach players within 48 blocks and other bursts within 192. Distances are
        // compared squared, so 192 becomes 36864.
        int range = vent ? 48 : 192;
        for (var player : level.players()) {
            if (player.distanceToSqr(position) <= range * range)
                PacketDistributor.sendToPlayer(player, this);
        }
    }
}

/*
 * Network payload telling clients that a cannon entity fired, so they can heat its barrel. send
 * runs only on the server, only for mounted cannons with a recognised barrel tip, and delivers the
 * pulse to players within 96 blocks. register binds the payload to BarrelHeatClient.receive under
 * protocol version 1. The entity id travels as a var int and the heavy flag as a boolean, in that
 * order.
 */
package dev.stas.stellarcannons;

import dev.stas.stellarcannons.client.BarrelHeatClient;
import dev.stas.stellarcannons.compat.CannonWorldSpace;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import rbasamoyai.createbigcannons.cannon_control.contraption.AbstractMountedCannonContraption;
import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;

public record HeatPulse(int cannonId, boolean heavy) implements CustomPacketPayload {
    public static final Type<HeatPulse> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("stellarcannons", "heat_pulse"));
    public static final StreamCodec<FriendlyByteBuf, HeatPulse> STREAM_CODEC = StreamCodec.of(
            (buffer, value) -> {
                buffer.writeVarInt(value.cannonId);
                buffer.writeBoolean(value.heavy);
            },
            buffer -> new HeatPulse(buffer.readVarInt(), buffer.readBoolean()));

    @Override
    public Type<HeatPulse> type() {
        return TYPE;
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        event.registrar("1")
                .playToClient(TYPE, STREAM_CODEC, (pulse, context) -> BarrelHeatClient.receive(pulse));
    }

    public static void send(PitchOrientedContraptionEntity entity, boolean heavy) {
        var level = entity.level();
        // Skips client levels, contraptions that are not mounted cannons, and cannons whose tip
        // findTip rejects, so no pulse is sent for a barrel without heat visuals.
        if (!(level instanceof ServerLevel world)
                || !(entity.getContraption() instanceof AbstractMountedCannonContraption cannon)
                || BarrelHeatGeometry.findTip(cannon) == null)
            return;
        var pulse = new HeatPulse(entity.getId(), heavy);
        // Distance is measured from the entity position as converted by
        // CannonWorldSpace.worldPoint, using the entity's own position as the reference.
        var origin = CannonWorldSpace.worldPoint(world, entity.position(), entity.position());
        for (var player : world.players()) {
            // 96 squared is 9216, compared against the squared distance.
            if (player.distanceToSqr(origin) <= 96 * 96)
                PacketDistributor.sendToPlayer(player, pulse);
        }
    }
}

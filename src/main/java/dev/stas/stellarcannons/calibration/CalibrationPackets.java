/*
 * Defines the two calibration payloads and registers them. Open goes from server to client and
 * opens CalibrationScreen with a session token, the caliber, the breech's current percentages and
 * the key's clipboard percentages. Apply goes from client to server with the same token, the
 * chosen percentages and a copy-only flag, and is handed to CalibrationService. The server only
 * acts on an Apply whose token matches the session it opened.
 */
package dev.stas.stellarcannons.calibration;

import dev.stas.stellarcannons.client.calibration.CalibrationScreen;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class CalibrationPackets {
    /**
     * The three clipboard fields are -1 when the held key has no usable copy for this caliber. The
     * screen tells the two cases apart by that sentinel.
     */
    public record Open(
            UUID token,
            boolean heavy,
            int directPercent,
            int secondaryPercent,
            int blastDamagePercent,
            int clipboardDirect,
            int clipboardSecondary,
            int clipboardBlastDamage
    ) implements CustomPacketPayload {
        public static final Type<Open> TYPE = new Type<>(
                ResourceLocation.fromNamespaceAndPath("stellarcannons", "calibration_open")
        );

        /**
         * The encoder and decoder must list fields in the same order, because the buffer carries
         * no field names. Each percentage is a VarInt, so small values take one byte.
         */
        public static final StreamCodec<FriendlyByteBuf, Open> CODEC = StreamCodec.of(
                (buffer, value) -> {
                    buffer.writeUUID(value.token);
                    buffer.writeBoolean(value.heavy);
                    buffer.writeVarInt(value.directPercent);
                    buffer.writeVarInt(value.secondaryPercent);
                    buffer.writeVarInt(value.blastDamagePercent);
                    buffer.writeVarInt(value.clipboardDirect);
                    buffer.writeVarInt(value.clipboardSecondary);
                    buffer.writeVarInt(value.clipboardBlastDamage);
                },
                buffer -> new Open(buffer.readUUID(), buffer.readBoolean(),
                        buffer.readVarInt(), buffer.readVarInt(), buffer.readVarInt(),
                        buffer.readVarInt(), buffer.readVarInt(), buffer.readVarInt())
        );

        @Override
        public Type<Open> type() {
            return TYPE;
        }
    }

    /**
     * When copyOnly is set, the server stores the values on the held key instead of writing them
     * to the cannon.
     */
    public record Apply(UUID token, int directPercent, int secondaryPercent,
                        int blastDamagePercent, boolean copyOnly) implements CustomPacketPayload {
        public static final Type<Apply> TYPE = new Type<>(
                ResourceLocation.fromNamespaceAndPath("stellarcannons", "calibration_apply")
        );

        public static final StreamCodec<FriendlyByteBuf, Apply> CODEC = StreamCodec.of(
                (buffer, value) -> {
                    buffer.writeUUID(value.token);
                    buffer.writeVarInt(value.directPercent);
                    buffer.writeVarInt(value.secondaryPercent);
                    buffer.writeVarInt(value.blastDamagePercent);
                    buffer.writeBoolean(value.copyOnly);
                },
                buffer -> new Apply(buffer.readUUID(), buffer.readVarInt(),
                        buffer.readVarInt(), buffer.readVarInt(), buffer.readBoolean())
        );

        /** Direct/secondary only; blast damage defaults to 100 percent. */
        public Apply(UUID token, int directPercent, int secondaryPercent) {
            this(token, directPercent, secondaryPercent, 100, false);
        }

        /**
         * Sends a copy-only or apply request without blast damage, which is fixed at 100 percent.
         */
        public Apply(UUID token, int directPercent, int secondaryPercent, boolean copyOnly) {
            this(token, directPercent, secondaryPercent, 100, copyOnly);
        }

        /**
         * Carries all three percentages and always asks for a real apply, never a copy.
         */
        public Apply(UUID token, int directPercent, int secondaryPercent, int blastDamagePercent) {
            this(token, directPercent, secondaryPercent, blastDamagePercent, false);
        }

        @Override
        public Type<Apply> type() {
            return TYPE;
        }
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        // The version string is part of the channel handshake, so both sides must register the
        // same one for these payloads.
        PayloadRegistrar registrar = event.registrar("2");
        registrar.playToClient(
                Open.TYPE,
                Open.CODEC,
                (payload, context) -> CalibrationScreen.open(payload)
        );
        registrar.playToServer(
                Apply.TYPE,
                Apply.CODEC,
                (payload, context) -> {
                    // Packets from any context without a server player are dropped silently.
                    if (context.player() instanceof ServerPlayer player) {
                        CalibrationService.applyAndNotify(player, payload);
                    }
                }
        );
    }

    private CalibrationPackets() {
    }
}

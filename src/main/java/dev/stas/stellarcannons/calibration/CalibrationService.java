/*
 * Runs server-side calibration sessions for cannon breeches, whether the breech is placed in the
 * world or belongs to an assembled mounted cannon. A right-click with a calibration key on a
 * cannon part finds the breech and checks reach. It then records a Session with a random token,
 * the original settings and an expiry 1200 ticks ahead, and sends an Open packet. A matching Apply
 * consumes the session and rechecks values, key, level, expiry, reach, and that neither the cannon
 * nor its settings changed. It then writes to the breech, or copies to the key and issues a fresh
 * token, and applyAndNotify tells the player the outcome.
 */
package dev.stas.stellarcannons.calibration;

import dev.stas.stellarcannons.calibration.CalibrationPackets.Apply;
import dev.stas.stellarcannons.calibration.CalibrationPackets.Open;
import dev.stas.stellarcannons.compat.CannonWorldSpace;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import rbasamoyai.createbigcannons.cannon_control.contraption.AbstractMountedCannonContraption;
import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;

public final class CalibrationService {
    /**
     * Every value other than APPLIED and COPIED is a rejection, and the player sees the same
     * rejected message for all of them.
     */
    public enum Result { APPLIED, COPIED, NO_SESSION, INVALID_VALUE, NO_KEY, OUT_OF_REACH, CHANGED }

    /**
     * A null entityId means a placed cannon, and clicked is then a world position. Otherwise
     * clicked is a position local to the contraption. The breech is fixed when the session opens
     * and is later compared by identity.
     */
    private record Target(ServerLevel level, UUID entityId, BlockPos clicked, BlockEntity breech) {
        /**
         * Looks the entity up by UUID on every call, so a despawned or unloaded cannon yields null
         * rather than a stale reference.
         */
        private PitchOrientedContraptionEntity entity() {
            return entityId != null
                    && level.getEntity(entityId) instanceof PitchOrientedContraptionEntity entity ? entity : null;
        }

        private AbstractMountedCannonContraption cannon() {
            PitchOrientedContraptionEntity entity = entity();
            return entity == null || entity.isRemoved()
                    || !(entity.getContraption() instanceof AbstractMountedCannonContraption cannon) ? null : cannon;
        }

        /**
         * For a placed cannon, resolving the breech again from the clicked block must give the
         * same block entity, and that entity must not be removed. For an assembled one, the local
         * block must still be a cannon part and the contraption's breech must be the same
         * instance. Otherwise a rebuilt cannon could be written with old values.
         */
        private boolean unchanged() {
            if (entityId == null) {
                return CannonCalibration.findWorldBreech(level, clicked) == breech && !breech.isRemoved();
            }
            AbstractMountedCannonContraption cannon = cannon();
            StructureTemplate.StructureBlockInfo info = cannon == null ? null : cannon.getBlocks().get(clicked);
            return info != null && CannonCalibration.isPart(info.state())
                    && CannonCalibration.breech(cannon) == breech;
        }

        /**
         * The aim point is the centre of the clicked block. For assembled cannons, that local
         * centre is rotated into world space through the entity at partial tick 1.0.
         */
        private Vec3 point() {
            PitchOrientedContraptionEntity entity = entity();
            if (entityId == null) {
                Vec3 storage = Vec3.atCenterOf(clicked);
                return CannonWorldSpace.worldPoint(level, storage, storage);
            }
            return entity == null ? null : CannonWorldSpace.worldPoint(level,
                    entity.toGlobalVector(Vec3.atCenterOf(clicked), 1.0F), entity.position());
        }

        /**
         * The reach is the player's block interaction range plus 0.875 of slack. With a range of
         * 4.5 the limit is 5.375, compared squared as about 28.89.
         */
        private boolean reachable(ServerPlayer player) {
            if (player.serverLevel() != level || !player.isAlive() || player.isSpectator()) return false;
            Vec3 point = point();
            if (point == null) return false;
            Vec3 eye = player.getEyePosition();
            double allowed = player.blockInteractionRange() + 0.875;
            if (eye.distanceToSqr(point) > allowed * allowed) return false;
            BlockHitResult hit = level.clip(new ClipContext(
                    eye, point, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player
            ));
            // A part of the same cannon in the way, seen at an angle, still counts as in sight.
            return hit.getType() == HitResult.Type.MISS
                    || CannonWorldSpace.worldHit(level, hit).distanceToSqr(point) <= 0.765625
                    || entityId == null && CannonCalibration.findWorldBreech(level, hit.getBlockPos()) == breech;
        }

        /**
         * A placed breech needs sendBlockUpdated so clients receive the new block entity data. An
         * assembled one is written through its contraption.
         */
        private void write(CalibrationSettings settings) {
            if (entityId == null) {
                CannonCalibration.write(breech, settings);
                BlockState state = breech.getBlockState();
                level.sendBlockUpdated(breech.getBlockPos(), state, state, Block.UPDATE_ALL);
            } else {
                CannonCalibration.write(cannon(), breech, settings);
            }
        }
    }

    /**
     * The original field holds the settings read at open time. Apply compares them to detect edits
     * made by someone else meanwhile.
     */
    private record Session(UUID token, Target target, CalibrationSettings original, long expiresAt) {
    }

    /**
     * Holds one session per player, and opening again replaces the old token. Weak keys let
     * entries for players that are gone be collected.
     */
    private static final Map<ServerPlayer, Session> SESSIONS = new WeakHashMap<>();

    /**
     * Requires a living, non-spectating player holding a calibration key in either hand.
     */
    public static boolean mayCalibrate(Player player) {
        return !player.isSpectator() && player.isAlive() && (player.getMainHandItem().getItem() instanceof CalibrationKeyItem
                || player.getOffhandItem().getItem() instanceof CalibrationKeyItem);
    }

    /**
     * Prefers the main hand and otherwise returns the offhand, so callers check mayCalibrate
     * first.
     */
    private static ItemStack heldKey(Player player) {
        return player.getMainHandItem().getItem() instanceof CalibrationKeyItem
                ? player.getMainHandItem() : player.getOffhandItem();
    }

    public static void interactBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!mayCalibrate(event.getEntity())) return;
        if (!CannonCalibration.isPart(event.getLevel().getBlockState(event.getPos()))) return;
        // Cancelled on both sides so the block's normal use never runs, but only the server opens
        // a session.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        if (event.getEntity() instanceof ServerPlayer player) {
            Open packet = openWorld(player, event.getPos());
            if (packet != null) PacketDistributor.sendToPlayer(player, packet);
            else player.displayClientMessage(Component.translatable("calibration.stellarcannons.no_breech"), true);
        }
    }

    /**
     * Returns true whenever the click lands on a cannon part with a key held, even if no session
     * could be opened, so the caller treats the click as handled.
     */
    public static boolean interactAssembled(Player player, PitchOrientedContraptionEntity entity,
                                            BlockPos local, InteractionHand hand) {
        if (!mayCalibrate(player) || !(entity.getContraption() instanceof AbstractMountedCannonContraption cannon)) {
            return false;
        }
        StructureTemplate.StructureBlockInfo info = cannon.getBlocks().get(local);
        if (info == null || !CannonCalibration.isPart(info.state())) return false;
        if (player instanceof ServerPlayer serverPlayer) {
            Open packet = openAssembled(serverPlayer, entity, local);
            if (packet != null) PacketDistributor.sendToPlayer(serverPlayer, packet);
            else player.displayClientMessage(Component.translatable("calibration.stellarcannons.no_breech"), true);
        }
        return true;
    }

    public static Open openWorld(ServerPlayer player, BlockPos clicked) {
        BlockEntity breech = CannonCalibration.findWorldBreech(player.serverLevel(), clicked);
        return breech == null ? null : open(player, new Target(
                player.serverLevel(), null, clicked.immutable(), breech
        ));
    }

    public static Open openAssembled(ServerPlayer player, PitchOrientedContraptionEntity entity, BlockPos local) {
        // An entity in another dimension than the player is refused outright.
        if (entity.level() != player.level()
                || !(entity.getContraption() instanceof AbstractMountedCannonContraption cannon)) return null;
        BlockEntity breech = CannonCalibration.breech(cannon);
        return breech == null ? null : open(player, new Target(
                player.serverLevel(), entity.getUUID(), local.immutable(), breech
        ));
    }

    private static Open open(ServerPlayer player, Target target) {
        // The checks run in this order: key held, cannon unchanged, then in reach. Any failure
        // returns null, and the caller shows the no-breech message.
        if (!mayCalibrate(player) || !target.unchanged() || !target.reachable(player)) return null;
        CalibrationSettings settings = CannonCalibration.read(target.breech);
        UUID token = UUID.randomUUID();
        // 1200 ticks is one minute at the standard 20 ticks per second.
        SESSIONS.put(player, new Session(token, target, settings, player.serverLevel().getGameTime() + 1200L));
        return openPacket(player, SESSIONS.get(player), settings);
    }

    /**
     * The displayed values can differ from the breech's values; after a copy they are the player's
     * submitted edits.
     */
    private static Open openPacket(ServerPlayer player, Session session, CalibrationSettings displayed) {
        boolean heavy = CannonCalibration.heavy(session.target.breech);
        CalibrationSettings clipboard = CalibrationClipboard.read(heldKey(player), heavy);
        return new Open(session.token, heavy, displayed.directPercent(), displayed.secondaryPercent(),
                displayed.blastDamagePercent(),
                clipboard == null ? -1 : clipboard.directPercent(),
                clipboard == null ? -1 : clipboard.secondaryPercent(),
                clipboard == null ? -1 : clipboard.blastDamagePercent());
    }

    public static Result apply(ServerPlayer player, Apply packet) {
        Session session = SESSIONS.get(player);
        // The session is removed as soon as the token matches, so each token works once. Any later
        // rejection means the screen must be opened again.
        if (session == null || !session.token.equals(packet.token())) return Result.NO_SESSION;
        SESSIONS.remove(player);
        // Values are checked against the caliber before anything else, and an invalid request
        // still consumes the session.
        if (!CalibrationSettings.valid(packet.directPercent(), packet.secondaryPercent(),
                packet.blastDamagePercent(), CannonCalibration.heavy(session.target.breech))) {
            return Result.INVALID_VALUE;
        }
        if (!mayCalibrate(player)) return Result.NO_KEY;
        if (player.serverLevel() != session.target.level || player.serverLevel().getGameTime() > session.expiresAt
                || !session.target.reachable(player)) return Result.OUT_OF_REACH;
        // Rejects the request if the cannon was rebuilt or its stored settings differ from those
        // shown at open, so concurrent edits are not overwritten.
        if (!session.target.unchanged() || !CannonCalibration.read(session.target.breech).equals(session.original)) {
            return Result.CHANGED;
        }
        CalibrationSettings settings = new CalibrationSettings(
                packet.directPercent(), packet.secondaryPercent(), packet.blastDamagePercent()
        );
        // A copy keeps the session alive under a new token with the same original settings and
        // expiry. A later apply therefore still checks for outside changes, and still times out
        // one minute after the first open.
        if (packet.copyOnly()) {
            CalibrationClipboard.write(heldKey(player), CannonCalibration.heavy(session.target.breech), settings);
            SESSIONS.put(player, new Session(UUID.randomUUID(), session.target, session.original, session.expiresAt));
            return Result.COPIED;
        }
        session.target.write(settings);
        return Result.APPLIED;
    }

    public static void applyAndNotify(ServerPlayer player, Apply packet) {
        Result result = apply(player, packet);
        if (result == Result.COPIED) {
            // After a copy, a fresh Open carries the new token and shows the submitted values
            // together with the updated clipboard, so the screen keeps the player's edits.
            PacketDistributor.sendToPlayer(player, openPacket(player, SESSIONS.get(player),
                    new CalibrationSettings(packet.directPercent(), packet.secondaryPercent(),
                            packet.blastDamagePercent())));
        }
        player.displayClientMessage(Component.translatable(switch (result) {
            case APPLIED -> "calibration.stellarcannons.applied";
            case COPIED -> "calibration.stellarcannons.copied";
            default -> "calibration.stellarcannons.rejected";
        }), true);
    }

    private CalibrationService() {
    }
}

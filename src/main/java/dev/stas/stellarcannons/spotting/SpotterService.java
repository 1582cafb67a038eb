/*
 * Handles spotter marks on the server. `mark` checks the player and a short cooldown, raycasts
 * along the player's view, and sends a marker packet to the owner and to close, allied teammates.
 * It records who received each marker, so later removal packets go only to those players. Each
 * player has at most one active marker, because a new mark first withdraws the old one through
 * `clearOwner`. Every ten ticks, `tick` pulls markers back from recipients who no longer qualify
 * and drops expired markers and old cooldown entries. `stopped` empties both maps.
 */
package dev.stas.stellarcannons.spotting;

import dev.stas.stellarcannons.compat.CannonWorldSpace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import rbasamoyai.createbigcannons.utils.CBCUtils;

@EventBusSubscriber(modid = "stellarcannons")
public final class SpotterService {
    /**
     * Both values are in game ticks, compared against `getGameTime`. At the standard 20 ticks per
     * second, 600 is 30 seconds.
     */
    public static final int LIFETIME = 600;
    public static final int COOLDOWN = 4;
    /**
     * Holds the game time of each player's last accepted request. It is written before the
     * raycast, so a miss still uses up the cooldown.
     */
    private static final Map<UUID, Long> REQUESTS = new HashMap<>();
    /**
     * Holds one live marker per owner, with its expiry time and the players it was actually sent
     * to.
     */
    private static final Map<UUID, Active> MARKERS = new HashMap<>();

    private record Active(SpotterPackets.Marker marker, long expires, Set<UUID> recipients) {
    }

    private SpotterService() {
    }

    public enum Result {
        MARKED,
        NOT_USING,
        STALE_DIMENSION,
        COOLDOWN,
        NO_TARGET
    }

    public static Result mark(ServerPlayer player, ResourceLocation dimension) {
        if (!SpotterBinocularsItem.canMark(player)) {
            return Result.NOT_USING;
        }
        if (!player.level().dimension().location().equals(dimension)) {
            return Result.STALE_DIMENSION;
        }
        long now = player.serverLevel().getGameTime();
        Long last = REQUESTS.get(player.getUUID());
        // A stored time ahead of `now` never blocks. With last = 100, a request at 103 is refused
        // and one at 104 goes through.
        if (last != null && now >= last && now - last < COOLDOWN) {
            return Result.COOLDOWN;
        }
        REQUESTS.put(player.getUUID(), now);
        BlockHitResult hit = SpotterRaycast.trace(player.level(), player, player.getEyePosition(), player.getLookAngle(), SpotterRaycast.RANGE);
        if (hit.getType() != HitResult.Type.BLOCK) {
            player.displayClientMessage(Component.translatable("message.stellarcannons.spotter.no_target", SpotterRaycast.RANGE), true);
            return Result.NO_TARGET;
        }
        // The point is pushed 0.04 blocks out along the surface normal, so the marker sits just in
        // front of the face that was hit.
        Vec3 target = CannonWorldSpace.worldHit(player.level(), hit).add(CBCUtils.getSurfaceNormalVector(player.level(), hit).scale(0.04D));
        SpotterPackets.Marker marker = new SpotterPackets.Marker(player.getUUID(), player.getGameProfile().getName(), dimension, target, LIFETIME);
        // The previous marker is withdrawn before the replacement goes out, so recipients never
        // show two markers from one owner.
        clearOwner(player.getServer(), player.getUUID());
        Set<UUID> recipients = new HashSet<>();
        for (ServerPlayer receiver : player.getServer().getPlayerList().getPlayers()) {
            if (!canReceive(player, receiver, target)) {
                continue;
            }
            recipients.add(receiver.getUUID());
            PacketDistributor.sendToPlayer(receiver, marker);
        }
        MARKERS.put(player.getUUID(), new Active(marker, now + LIFETIME, recipients));
        // The owner counts as a recipient when `canReceive` accepts them, so one is subtracted.
        // `max` keeps the count from going negative when the owner was not included.
        player.displayClientMessage(Component.translatable(player.getTeam() == null
            ? "message.stellarcannons.spotter.personal"
            : "message.stellarcannons.spotter.shared", Math.max(0, recipients.size() - 1)), true);
        return Result.MARKED;
    }

    /**
     * The owner always qualifies for its own marker while alive and in the same level, with no
     * team or distance check. A teammate qualifies only when it is within 256 blocks (65,536 =
     * 256²) of both the owner and the target.
     */
    public static boolean canReceive(ServerPlayer owner, ServerPlayer receiver, Vec3 target) {
        if (owner.level() != receiver.level() || !receiver.isAlive()) {
            return false;
        }
        if (owner.getUUID().equals(receiver.getUUID())) {
            return true;
        }
        return owner.getTeam() != null
            && owner.getTeam().isAlliedTo(receiver.getTeam())
            && owner.distanceToSqr(receiver) <= 65_536.0D
            && receiver.distanceToSqr(target) <= 65_536.0D;
    }

    /**
     * Recipients who have gone offline are skipped, since there is no one to send the removal to.
     */
    public static void clearOwner(MinecraftServer server, UUID owner) {
        Active old = MARKERS.remove(owner);
        if (old == null) {
            return;
        }
        for (UUID id : old.recipients) {
            ServerPlayer receiver = server.getPlayerList().getPlayer(id);
            if (receiver != null) {
                PacketDistributor.sendToPlayer(receiver, old.marker.removed());
            }
        }
    }

    /**
     * A marker expires when its owner is offline, dead, in another dimension, or past its expiry
     * time. Each recipient that fails the checks is sent a removal, if online, and dropped. The
     * entry goes once it has expired or has no recipients left.
     */
    @SubscribeEvent
    public static void tick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        if (server.getTickCount() % 10 != 0) {
            return;
        }
        Iterator<Map.Entry<UUID, Active>> entries = MARKERS.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<UUID, Active> entry = entries.next();
            Active active = entry.getValue();
            ServerPlayer owner = server.getPlayerList().getPlayer(entry.getKey());
            boolean expired = owner == null
                || !owner.isAlive()
                || !owner.level().dimension().location().equals(active.marker.dimension())
                || owner.serverLevel().getGameTime() >= active.expires;
            Iterator<UUID> recipients = active.recipients.iterator();
            while (recipients.hasNext()) {
                ServerPlayer receiver = server.getPlayerList().getPlayer(recipients.next());
                // When `expired` is true, `owner` may be null. Short-circuit evaluation keeps
                // `canReceive` from being called in that case.
                if (expired || receiver == null || !canReceive(owner, receiver, active.marker.position())) {
                    if (receiver != null) {
                        PacketDistributor.sendToPlayer(receiver, active.marker.removed());
                    }
                    recipients.remove();
                }
            }
            if (expired || active.recipients.isEmpty()) {
                entries.remove();
            }
        }
        REQUESTS.entrySet().removeIf(entry -> {
            ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());
            // An entry is pruned once its player is offline or it is more than LIFETIME ticks old,
            // well past the cooldown.
            return player == null || player.serverLevel().getGameTime() - entry.getValue() > LIFETIME;
        });
    }

    /**
     * Static maps outlive a single server instance, so they are emptied when the server stops.
     */
    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) {
        MARKERS.clear();
        REQUESTS.clear();
    }
}

// Stand-in for Create Big Cannons: sends its packets to players.
package rbasamoyai.createbigcannons.multiloader;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import rbasamoyai.createbigcannons.network.RootPacket;

public final class NetworkPlatform {
    /** To every player of the entity's level within its tracking range. */
    public static void sendToClientTracking(RootPacket packet, Entity entity) {
        if (!(entity.level() instanceof ServerLevel level)) return;
        double range = entity.getType().clientTrackingRange() * 16.0;
        for (ServerPlayer player : level.players())
            if (player.distanceToSqr(entity) <= range * range) player.connection.send(packet);
    }

    public static void sendToClientPlayer(RootPacket packet, ServerPlayer player) { player.connection.send(packet); }

    private NetworkPlatform() {}
}

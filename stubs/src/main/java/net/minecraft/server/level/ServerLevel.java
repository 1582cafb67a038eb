// Stand-in for Minecraft 1.21.1: a dimension on the server; what it sends to players goes through their connections.
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Storage storage) {
        super(dimension, storage, false);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }

    @Override
    public List<ServerPlayer> players() {
        return server.getPlayerList().getPlayers().stream().filter(p -> p.level() == this).toList();
    }

    public boolean addFreshEntity(Entity entity) {
        // Unlike the game, an entity whose UUID the level already holds is not refused.
        if (!hasChunkAt(BlockPos.containing(entity.position()))) return false;
        entity.setLevel(this);
        entities.put(entity.getId(), entity);
        return true;
    }

    public Entity getEntity(UUID id) {
        for (Entity entity : entities.values()) if (entity.getUUID().equals(id)) return entity;
        for (ServerPlayer player : players()) if (player.getUUID().equals(id)) return player;
        return null;
    }

    @Override
    public Entity getEntity(int id) {
        Entity entity = super.getEntity(id);
        if (entity != null) return entity;
        for (ServerPlayer player : players()) if (player.getId() == id) return player;
        return null;
    }

    /** Sends particles to every player of this level near enough; returns how many players got them. */
    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        int sent = 0;
        for (ServerPlayer player : players())
            if (sendParticles(player, particle, false, x, y, z, count, dx, dy, dz, speed)) sent++;
        return sent;
    }

    /** Within 32 blocks, or 512 when forced. */
    public boolean sendParticles(ServerPlayer player, ParticleOptions particle, boolean force, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        if (player.level() != this) return false;
        double range = force ? 512 : 32;
        // Measured from the player's exact position, edge included; the game uses the centre of
        // the player's block, edge excluded.
        if (player.distanceToSqr(x, y, z) > range * range) return false;
        player.connection.send(new ClientboundLevelParticlesPacket(particle, x, y, z, dx, dy, dz, speed, count));
        return true;
    }

    @Override
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        double range = sound.getRange(volume);
        for (ServerPlayer player : players())
            if (player != except && player.distanceToSqr(x, y, z) < range * range)
                player.connection.send(new ClientboundSoundPacket(sound, volume));
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState state, int flags) {
        // Sent at once to every player of the level; the game marks the block changed and sends it
        // later to players tracking its chunk.
        for (ServerPlayer player : players()) player.connection.send(new ClientboundBlockUpdatePacket(pos));
    }

    public Iterable<Entity> getAllEntities() { return List.copyOf(entities.values()); }
}

// Stand-in for Minecraft 1.21.1: the client's view of a dimension: the server's blocks, its own entity copies,
// particles through the particle engine and sounds through the sound manager.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, Storage storage) { super(dimension, storage, true); }

    @Override
    public List<Player> players() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities.values()) if (entity instanceof Player player) players.add(player);
        return players;
    }

    public void addEntity(Entity entity) {
        entity.setLevel(this);
        entities.put(entity.getId(), entity);
    }

    public void removeEntity(int id) {
        Entity entity = entities.remove(id);
        if (entity != null && !entity.isRemoved()) entity.remove(Entity.RemovalReason.DISCARDED);
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        Minecraft.getInstance().particleEngine.createParticle(particle, x, y, z, dx, dy, dz);
    }

    @Override
    public void addAlwaysVisibleParticle(ParticleOptions particle, boolean force, double x, double y, double z, double dx, double dy, double dz) {
        // The force flag is ignored, where Minecraft uses it to show the particle whatever the
        // particles setting.
        addParticle(particle, x, y, z, dx, dy, dz);
    }

    @Override
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        // Position, source, pitch and distance delay are dropped, where Minecraft plays the sound
        // at that spot and pitch.
        Minecraft.getInstance().getSoundManager().play(new SimpleSoundInstance(sound, volume));
    }
}

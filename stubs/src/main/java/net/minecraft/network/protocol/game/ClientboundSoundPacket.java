// Stand-in for Minecraft 1.21.1: a sound the server plays at a point for a client.
package net.minecraft.network.protocol.game;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public record ClientboundSoundPacket(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {
}

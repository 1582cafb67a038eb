// Stand-in for Minecraft 1.21.1: a sound the server plays for a client.
package net.minecraft.network.protocol.game;

import net.minecraft.sounds.SoundEvent;

public record ClientboundSoundPacket(SoundEvent sound, float volume) {
}

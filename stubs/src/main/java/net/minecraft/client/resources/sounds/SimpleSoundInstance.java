// Stand-in for Minecraft 1.21.1: a sound played once, at a point or at the listener.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public record SimpleSoundInstance(ResourceLocation getLocation, SoundSource getSource, float getVolume, float getPitch,
        double getX, double getY, double getZ, boolean isRelative) implements SoundInstance {
    public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch, double x, double y, double z) {
        this(sound.getLocation(), source, volume, pitch, x, y, z, false);
    }

    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch, float volume) {
        return new SimpleSoundInstance(sound.getLocation(), SoundSource.MASTER, volume, pitch, 0, 0, 0, true);
    }
}

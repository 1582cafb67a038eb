// Stand-in for Minecraft 1.21.1: a sound being played.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public interface SoundInstance {
    ResourceLocation getLocation();
    SoundSource getSource();
    float getVolume();
    float getPitch();
    double getX();
    double getY();
    double getZ();
    /** True for interface sounds, which play at the listener. */
    boolean isRelative();
}

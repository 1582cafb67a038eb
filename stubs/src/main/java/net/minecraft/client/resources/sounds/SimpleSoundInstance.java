// Stand-in for Minecraft 1.21.1: a sound played once.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public record SimpleSoundInstance(ResourceLocation getLocation, float getVolume) implements SoundInstance {
    public SimpleSoundInstance(SoundEvent sound, float volume) {
        this(sound.getLocation(), volume);
    }

    /**
     * The pitch argument is ignored here, unlike Minecraft, which keeps it.
     */
    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch, float volume) {
        return new SimpleSoundInstance(sound.getLocation(), volume);
    }
}

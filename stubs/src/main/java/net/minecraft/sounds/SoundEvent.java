// Stand-in for Minecraft 1.21.1: a sound event, heard within 16 blocks or farther when louder.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvent {
    private final ResourceLocation location;
    private final Float fixedRange;

    private SoundEvent(ResourceLocation location, Float fixedRange) {
        this.location = location;
        this.fixedRange = fixedRange;
    }

    /**
     * Only factory here, so fixedRange stays null and range always follows volume.
     */
    public static SoundEvent createVariableRangeEvent(ResourceLocation location) { return new SoundEvent(location, null); }

    public ResourceLocation getLocation() { return location; }
    public float getRange(float volume) { return fixedRange != null ? fixedRange : volume > 1 ? 16 * volume : 16; }
    @Override public String toString() { return "SoundEvent{" + location + "}"; }
}

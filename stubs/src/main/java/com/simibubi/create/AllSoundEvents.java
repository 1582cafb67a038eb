// Stand-in for Create: a registered sound with its main event.
package com.simibubi.create;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public final class AllSoundEvents {
    public static final class SoundEntry {
        private final SoundEvent main;

        public SoundEntry(ResourceLocation id) { this.main = SoundEvent.createVariableRangeEvent(id); }

        public SoundEvent getMainEvent() { return main; }
    }

    private AllSoundEvents() {}
}

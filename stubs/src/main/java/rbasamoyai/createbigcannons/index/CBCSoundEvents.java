// Stand-in for Create Big Cannons: its sounds.
package rbasamoyai.createbigcannons.index;

import com.simibubi.create.AllSoundEvents;

import net.minecraft.resources.ResourceLocation;

public final class CBCSoundEvents {
    public static final AllSoundEvents.SoundEntry FIRE_BIG_CANNON = new AllSoundEvents.SoundEntry(ResourceLocation.fromNamespaceAndPath("createbigcannons", "fire_big_cannon"));
    public static final AllSoundEvents.SoundEntry FIRE_AUTOCANNON = new AllSoundEvents.SoundEntry(ResourceLocation.fromNamespaceAndPath("createbigcannons", "fire_autocannon"));

    private CBCSoundEvents() {}
}

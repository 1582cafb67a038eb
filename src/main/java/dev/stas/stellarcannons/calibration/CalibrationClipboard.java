/*
 * Keeps one copied calibration on a key item, under a single compound tag that also records the
 * caliber it was taken from. The copy is read back only for the same caliber.
 */
package dev.stas.stellarcannons.calibration;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/* Copies are kept in the held key's custom item data. */
public final class CalibrationClipboard {
    private static final String TAG = "StellarCalibrationClipboard";

    public static void write(ItemStack key, boolean heavy, CalibrationSettings settings) {
        // Invalid settings are rejected before the stack is touched, so a stored copy always fits
        // the caliber it was written for.
        if (!settings.isValidFor(heavy)) throw new IllegalArgumentException("Calibration exceeds this caliber's limits");
        // Putting under the same tag name replaces any earlier copy, so a key holds at most one.
        CustomData.update(DataComponents.CUSTOM_DATA, key, tag -> {
            CompoundTag clipboard = new CompoundTag();
            clipboard.putBoolean("Heavy", heavy);
            settings.write(clipboard);
            tag.put(TAG, clipboard);
        });
    }

    /**
     * Returns null when there is no copy, when the stored Heavy flag differs from the requested
     * caliber, when the inner StellarCalibration compound is absent, or when the values break the
     * limits. For example, a copy taken from a heavy breech reads as null for a light one.
     */
    public static CalibrationSettings read(ItemStack key, boolean heavy) {
        CompoundTag tag = key.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        if (!tag.contains(TAG, Tag.TAG_COMPOUND)) return null;
        CompoundTag clipboard = tag.getCompound(TAG);
        // Parsed before the checks, but only returned when every check passes.
        CalibrationSettings settings = CalibrationSettings.read(clipboard);
        return clipboard.getBoolean("Heavy") == heavy
                && clipboard.contains("StellarCalibration", Tag.TAG_COMPOUND)
                && settings.isValidFor(heavy) ? settings : null;
    }

    private CalibrationClipboard() {
    }
}

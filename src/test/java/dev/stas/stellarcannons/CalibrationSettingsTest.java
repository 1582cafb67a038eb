/*
 * Checks CalibrationSettings.valid for step size, upper limits and settings a caliber may not
 * have, along with the constructor's rejection of a negative value, and that read returns a saved
 * value only for the caliber it was written for.
 */
package dev.stas.stellarcannons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.stas.stellarcannons.calibration.CalibrationSettings;

import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.Test;

/** The calibration limits every Apply is checked against. */
class CalibrationSettingsTest {
    @Test
    void stepsAndCaliberLimits() {
        // Arguments are direct, secondary and blast percentages, then whether the cannon is big.
        assertTrue(CalibrationSettings.valid(200, 400, 400, true));
        assertFalse(CalibrationSettings.valid(200, 400, 100, false), "autocannon secondary stops at 200");
        assertFalse(CalibrationSettings.valid(100, 100, 150, false), "autocannons have no blast damage setting");
        assertFalse(CalibrationSettings.valid(103, 100, 100, true), "steps of 5");
        assertFalse(CalibrationSettings.valid(205, 100, 100, true), "direct stops at 200");
        // The constructor itself throws on a negative percentage, rather than only failing valid.
        assertThrows(IllegalArgumentException.class, () -> new CalibrationSettings(-5, 100));
    }

    @Test
    void readFallsBackToDefaultForTheCaliber() {
        CompoundTag tag = new CompoundTag();
        new CalibrationSettings(150, 300, 250).write(tag);
        assertEquals(new CalibrationSettings(150, 300, 250), CalibrationSettings.read(tag, true));
        // The same tag read for an autocannon gives DEFAULT, since 300 and 250 do not fit that
        // caliber.
        assertEquals(CalibrationSettings.DEFAULT, CalibrationSettings.read(tag, false));
    }
}

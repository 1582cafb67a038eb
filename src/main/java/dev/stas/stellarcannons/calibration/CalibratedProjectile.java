/*
 * Lets a projectile expose and replace its attached CalibrationSettings.
 */
package dev.stas.stellarcannons.calibration;

public interface CalibratedProjectile {
    CalibrationSettings calibration();

    void setCalibration(CalibrationSettings value);
}

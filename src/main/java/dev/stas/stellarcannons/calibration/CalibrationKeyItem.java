package dev.stas.stellarcannons.calibration;

import net.minecraft.world.item.Item;

/**
 * The key a player holds, in either hand, to calibrate a cannon; CalibrationService checks for it.
 */
public final class CalibrationKeyItem extends Item {
    public CalibrationKeyItem(Item.Properties properties) {
        super(properties);
    }
}

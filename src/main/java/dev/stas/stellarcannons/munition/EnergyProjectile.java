/*
 * Marks a projectile as energy ammo with a color and a heavy flag.
 */
package dev.stas.stellarcannons.munition;

import dev.stas.stellarcannons.EnergyColor;

public interface EnergyProjectile {
    EnergyColor energyColor();
    boolean heavy();
}

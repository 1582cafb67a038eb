/*
 * Contract for storing an energy color on a breech and later taking it back.
 */
package dev.stas.stellarcannons;

public interface EnergyBreechState {
    void stellar$rememberColor(EnergyColor color);
    EnergyColor stellar$takeColor();
}

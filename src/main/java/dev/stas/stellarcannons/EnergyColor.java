/*
 * Three energy colors, each with an id used to build particle names and a packed RGB value.
 */
package dev.stas.stellarcannons;

public enum EnergyColor {
    RED("red", 0xff3038), GREEN("green", 0x38ff72), BLUE("blue", 0x3894ff);

    public final String id;
    public final int rgb;

    EnergyColor(String id, int rgb) {
        this.id = id;
        this.rgb = rgb;
    }
}

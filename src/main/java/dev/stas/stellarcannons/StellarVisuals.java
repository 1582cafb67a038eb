/*
 * Holds visual preferences in a NeoForge config spec: camera shake near heavy impacts, the smoke
 * and impact style, and charge-coloured impact flashes. The static block builds the spec and its
 * three values in one pass. Each accessor returns that value's default (shake on, CLASSIC, colour
 * on) while the spec is not loaded, so callers can query it before the config file is read.
 */
package dev.stas.stellarcannons;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class StellarVisuals {
    public enum EffectStyle {
        CLASSIC,
        CUBES
    }

    /**
     * Built last in the static block, after every value is defined on the same builder.
     */
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.BooleanValue IMPACT_SHAKE;
    public static final ModConfigSpec.EnumValue<EffectStyle> EFFECT_STYLE;
    public static final ModConfigSpec.BooleanValue COLORED_IMPACT;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        IMPACT_SHAKE = b.comment(
                "Brief camera shock near heavy energy impacts only. /stellarcannons effects shake off",
                "Короткий толчок камеры рядом с попаданием большого лазера. Сам выстрел камеру не трясёт.")
                .define("heavyImpactShake", true);
        EFFECT_STYLE = b.comment(
                "Personal smoke/impact style. /stellarcannons effects style classic|cubes",
                "CLASSIC: animated CBC smoke and layered flashes. CUBES: optional 0.3.4 cube particles.")
                .defineEnum("effectStyle", EffectStyle.CLASSIC);
        COLORED_IMPACT = b.comment(
                "Charge-colored flash and short luminous smoke alongside the classic CBC cloud.",
                "Personal preference: /stellarcannons effects color on|off. Does not change damage.")
                .define("coloredImpactOpening", true);
        SPEC = b.build();
    }

    /**
     * Reads as true until the spec is loaded, then follows the stored flag.
     */
    public static boolean impactShake() {
        return !SPEC.isLoaded() || IMPACT_SHAKE.get();
    }

    /**
     * Falls back to CLASSIC while unloaded, matching the defined default.
     */
    public static EffectStyle effectStyle() {
        return SPEC.isLoaded() ? EFFECT_STYLE.get() : EffectStyle.CLASSIC;
    }

    /**
     * Like impactShake, this is on until the spec is loaded.
     */
    public static boolean coloredImpact() {
        return !SPEC.isLoaded() || COLORED_IMPACT.get();
    }

    private StellarVisuals() {
    }
}

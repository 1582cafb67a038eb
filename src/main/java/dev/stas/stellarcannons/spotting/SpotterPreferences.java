/*
 * Defines the client spotting config: sound toggle, signal volume, marker scale and starting zoom.
 * Getters return the stored value once the spec is loaded and the DEFAULT_ constants before that.
 * The same validators guard both config loading and save.
 */
package dev.stas.stellarcannons.spotting;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Persisted binocular preferences. */
public final class SpotterPreferences {
    public static final boolean DEFAULT_SOUND = true;
    public static final int DEFAULT_VOLUME = 70;
    public static final int DEFAULT_MARKER_SCALE = 100;
    public static final int DEFAULT_ZOOM = 4;

    public static final ModConfigSpec SPEC;
    private static final ModConfigSpec.BooleanValue SOUND_ENABLED;
    private static final ModConfigSpec.ConfigValue<Integer> VOLUME_PERCENT;
    private static final ModConfigSpec.ConfigValue<Integer> MARKER_SCALE_PERCENT;
    private static final ModConfigSpec.ConfigValue<Integer> INITIAL_ZOOM;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        SOUND_ENABLED = builder.comment("Play the binocular target-mark confirmation signal on this client.").define("soundEnabled", DEFAULT_SOUND);
        VOLUME_PERCENT = builder.comment("Mark signal volume, 0-100 percent in steps of 5.").define("volumePercent", DEFAULT_VOLUME, value -> value instanceof Integer volume && validVolume(volume));
        MARKER_SCALE_PERCENT = builder.comment("Target marker size, 25-200 percent in steps of 25.").define("markerScalePercent", DEFAULT_MARKER_SCALE, value -> value instanceof Integer scale && validMarkerScale(scale));
        INITIAL_ZOOM = builder.comment("Starting magnification each time the binoculars are raised: 2, 4, 6 or 8.").define("initialZoom", DEFAULT_ZOOM, value -> value instanceof Integer zoom && validZoom(zoom));
        SPEC = builder.build();
    }

    public static boolean soundEnabled() { return SPEC.isLoaded() ? SOUND_ENABLED.get() : DEFAULT_SOUND; }
    public static int volumePercent() { return SPEC.isLoaded() ? VOLUME_PERCENT.get() : DEFAULT_VOLUME; }
    public static int markerScalePercent() { return SPEC.isLoaded() ? MARKER_SCALE_PERCENT.get() : DEFAULT_MARKER_SCALE; }
    public static int initialZoom() { return SPEC.isLoaded() ? INITIAL_ZOOM.get() : DEFAULT_ZOOM; }
    /**
     * Accepts multiples of 5 from 0 to 100, so 35 passes and 37 fails.
     */
    public static boolean validVolume(int value) { return value >= 0 && value <= 100 && value % 5 == 0; }
    /**
     * Accepts eight values: 25, 50 and so on up to 200.
     */
    public static boolean validMarkerScale(int value) { return value >= 25 && value <= 200 && value % 25 == 0; }
    /**
     * Only 2, 4, 6 and 8 pass.
     */
    public static boolean validZoom(int value) { return value >= 2 && value <= 8 && value % 2 == 0; }

    /**
     * Writes validated settings; if saving fails, the previous values are
     * restored and false is returned.
     */
    public static boolean save(boolean sound, int volume, int markerScale, int zoom) {
        // Nothing is written unless the spec is loaded and every integer is valid; the boolean
        // needs no check.
        if (!SPEC.isLoaded() || !validVolume(volume) || !validMarkerScale(markerScale) || !validZoom(zoom)) return false;
        // The snapshot is taken after the loaded check, so these are stored values, not defaults.
        boolean oldSound = soundEnabled(); int oldVolume = volumePercent(); int oldScale = markerScalePercent(); int oldZoom = initialZoom();
        try {
            SOUND_ENABLED.set(sound); VOLUME_PERCENT.set(volume); MARKER_SCALE_PERCENT.set(markerScale); INITIAL_ZOOM.set(zoom); SPEC.save(); return true;
        } catch (RuntimeException error) {
            // Rolls back all four values, including any that were set before the call that threw.
            SOUND_ENABLED.set(oldSound); VOLUME_PERCENT.set(oldVolume); MARKER_SCALE_PERCENT.set(oldScale); INITIAL_ZOOM.set(oldZoom); return false;
        }
    }
}

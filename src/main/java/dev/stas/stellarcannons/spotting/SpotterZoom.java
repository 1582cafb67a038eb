/*
 * Keeps the zoom level among four magnifications, turning fractional scroll-wheel deltas into
 * whole steps. It converts the current magnification into a narrowed field of view.
 */
package dev.stas.stellarcannons.spotting;

public final class SpotterZoom {
    private static final int[] STEPS = {2, 4, 6, 8};

    /**
     * Index 1 gives the default magnification of 4.
     */
    private int index = 1;
    private double wheelRemainder;

    public int magnification() {
        return STEPS[index];
    }

    public void scroll(double delta) {
        if (!Double.isFinite(delta) || delta == 0.0D) {
            return;
        }
        // Reversing scroll direction throws away the leftover fraction, so the new direction is
        // not held back by it.
        if (Math.signum(delta) != Math.signum(wheelRemainder)) {
            wheelRemainder = 0.0D;
        }
        // Each event adds at most ±4. For example, two deltas of 0.5 add up to one step.
        wheelRemainder += Math.clamp(delta, -STEPS.length, STEPS.length);
        int steps = (int) wheelRemainder;
        if (steps == 0) {
            return;
        }
        wheelRemainder -= steps;
        index = Math.clamp(index + steps, 0, STEPS.length - 1);
        // At either end the leftover is cleared, so scrolling back the other way responds on the
        // next whole step.
        if (index == 0 || index == STEPS.length - 1) {
            wheelRemainder = 0.0D;
        }
    }

    public void stopScrolling() {
        wheelRemainder = 0.0D;
    }

    public void reset() {
        index = 1;
        wheelRemainder = 0.0D;
    }

    /**
     * A magnification that is not in STEPS leaves the default reached by `reset`.
     */
    public void start(int magnification) {
        reset();
        for (int i = 0; i < STEPS.length; i++) {
            if (STEPS[i] == magnification) {
                index = i;
                return;
            }
        }
    }

    public double fieldOfView(double baseFov) {
        // Base 70 at 4x works out to 2·atan(tan 35° / 4) ≈ 19.9°.
        double safeFov = Double.isFinite(baseFov) ? Math.clamp(baseFov, 1.0D, 179.0D) : 70.0D;
        return Math.toDegrees(2.0D * Math.atan(Math.tan(Math.toRadians(safeFov) / 2.0D) / magnification()));
    }
}

/*
 * Tracks one barrel's heat as a value from 0 to 1. shot adds heat. advance cools it lazily from
 * the ticks elapsed since the last update. steaming and startCoolingSound read the current value
 * to drive steam and one cooling sound per firing streak.
 */
package dev.stas.stellarcannons;

public final class BarrelHeat {
    private float heat;
    /**
     * Set to half of Long.MIN_VALUE so that lastShot + 8 cannot overflow before the first shot.
     */
    private long lastShot = Long.MIN_VALUE / 2;
    private long updated;
    private boolean coolingSoundPlayed;

    public void shot(long tick, boolean heavy) {
        advance(tick);
        heat = Math.min(1, heat + (heavy ? .52f : .14f));
        lastShot = tick;
        coolingSoundPlayed = false;
    }

    public void advance(long tick) {
        // Cooling only begins 8 ticks after the last shot.
        long elapsed = Math.max(0, tick - Math.max(updated, lastShot + 8));
        // Example: a shot at tick 100 followed by advance at tick 120 cools over 12 ticks and
        // removes .072 heat. Using updated in the max stops the same ticks from being counted
        // twice.
        heat = Math.max(0, heat - elapsed * .006f);
        updated = tick;
    }

    public float intensity() {
        return heat;
    }

    public boolean steaming(long tick) {
        return heat > .18f && tick - lastShot >= 10;
    }

    public boolean startCoolingSound(long tick) {
        // This returns true at most once per shot, and only while steaming with heat of at least
        // .35; shot clears the flag.
        if (coolingSoundPlayed || !steaming(tick) || heat < .35f)
            return false;
        coolingSoundPlayed = true;
        return true;
    }
}

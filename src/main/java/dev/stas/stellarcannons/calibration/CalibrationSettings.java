/*
 * Holds three calibration percentages (direct damage, secondary explosion and blast damage) as a
 * validated record, turns them into multipliers and stores them in a nested compound tag. The
 * constructor applies only the widest limits. The static valid overloads add per-cannon limits: a
 * non-heavy cannon caps secondary at 200 and needs blast damage of exactly 100. read returns
 * DEFAULT for a missing, mistyped or out-of-range tag, and the two-argument form also checks the
 * cannon's own limits. apply builds new projectile property records with scaled damage and
 * explosion power, and skips the rebuild when nothing changes.
 */
package dev.stas.stellarcannons.calibration;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

import rbasamoyai.createbigcannons.munitions.autocannon.config.InertAutocannonProjectileProperties;
import rbasamoyai.createbigcannons.munitions.big_cannon.config.BigCannonCommonShellProperties;
import rbasamoyai.createbigcannons.munitions.config.components.EntityDamagePropertiesComponent;
import rbasamoyai.createbigcannons.munitions.config.components.ExplosionPropertiesComponent;

/**
 * The constructor allows secondary and blast damage up to 400 whatever the cannon, so a record it
 * accepts may still fail isValidFor(false).
 */
public record CalibrationSettings(int directPercent, int secondaryPercent, int blastDamagePercent) {
    public static final String TAG = "StellarCalibration";

    public static final CalibrationSettings DEFAULT = new CalibrationSettings(100, 100, 100);
    public static final int MAX = 200;
    public static final int MAX_HEAVY_EXPLOSION = 400;
    public static final int MAX_BLAST_DAMAGE = 400;
    public static final int STEP = 5;

    public CalibrationSettings(int directPercent, int secondaryPercent, int blastDamagePercent) {
        // Each value must be a multiple of STEP within its maximum: direct 105 passes, 103 fails
        // (103 % 5 = 3), and direct 205 fails even though secondary 205 passes.
        if (!valid(directPercent) || !valid(secondaryPercent, MAX_HEAVY_EXPLOSION)
                || !valid(blastDamagePercent, MAX_BLAST_DAMAGE)) {
            throw new IllegalArgumentException("Invalid calibration percentage");
        }
        this.directPercent = directPercent;
        this.secondaryPercent = secondaryPercent;
        this.blastDamagePercent = blastDamagePercent;
    }

    public CalibrationSettings(int directPercent, int secondaryPercent) {
        // Blast damage defaults to 100, the only blast value a non-heavy cannon accepts.
        this(directPercent, secondaryPercent, 100);
    }

    public static boolean valid(int percent) {
        return valid(percent, MAX);
    }

    public static boolean valid(int percent, int maximum) {
        // Zero is allowed, so 0, 35 and 200 pass while -5 and 37 fail.
        return percent >= 0 && percent <= maximum && percent % STEP == 0;
    }

    public static int maximumSecondary(boolean heavy) {
        return heavy ? MAX_HEAVY_EXPLOSION : MAX;
    }

    public static boolean valid(int direct, int secondary, boolean heavy) {
        return valid(direct, secondary, 100, heavy);
    }

    public static boolean valid(int direct, int secondary, int blastDamage, boolean heavy) {
        // A non-heavy check rejects any blast value but 100; for example (150, 300, 100, false)
        // fails because 300 exceeds MAX.
        return valid(direct) && valid(secondary, maximumSecondary(heavy))
                && (heavy ? valid(blastDamage, MAX_BLAST_DAMAGE) : blastDamage == 100);
    }

    public boolean isValidFor(boolean heavy) {
        return valid(directPercent, secondaryPercent, blastDamagePercent, heavy);
    }

    public double direct() {
        // A stored 150 gives a multiplier of 1.5, and 0 gives 0.0.
        return directPercent / 100.0;
    }

    public double secondary() {
        return secondaryPercent / 100.0;
    }

    public double blastDamage() {
        return blastDamagePercent / 100.0;
    }

    public void write(CompoundTag parent) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("Direct", directPercent);
        tag.putInt("Secondary", secondaryPercent);
        tag.putInt("BlastDamage", blastDamagePercent);
        // Replaces any earlier entry stored under TAG in the parent.
        parent.put(TAG, tag);
    }

    public static CalibrationSettings read(CompoundTag parent) {
        if (!parent.contains(TAG, Tag.TAG_COMPOUND)) {
            return DEFAULT;
        }
        CompoundTag tag = parent.getCompound(TAG);
        // A missing or non-int Direct or Secondary means the whole entry is ignored.
        if (!tag.contains("Direct", Tag.TAG_INT) || !tag.contains("Secondary", Tag.TAG_INT)) {
            return DEFAULT;
        }
        int direct = tag.getInt("Direct");
        int secondary = tag.getInt("Secondary");
        // BlastDamage is optional and counts as 100 when absent, but a BlastDamage key of another
        // type rejects the whole entry.
        if (tag.contains("BlastDamage") && !tag.contains("BlastDamage", Tag.TAG_INT)) {
            return DEFAULT;
        }
        int blastDamage = tag.contains("BlastDamage", Tag.TAG_INT) ? tag.getInt("BlastDamage") : 100;
        // Validation uses the heavy limits, which match the constructor's, so the constructor
        // cannot throw here; callers narrow this with read(parent, heavy).
        return valid(direct, secondary, blastDamage, true)
                ? new CalibrationSettings(direct, secondary, blastDamage) : DEFAULT;
    }

    // Falls back to the default when the stored settings exceed this cannon's limits.
    public static CalibrationSettings read(CompoundTag parent, boolean heavy) {
        CalibrationSettings settings = read(parent);
        return settings.isValidFor(heavy) ? settings : DEFAULT;
    }

    public InertAutocannonProjectileProperties apply(InertAutocannonProjectileProperties original) {
        // Autocannon rounds use only the direct multiplier; secondary and blast damage play no
        // part here.
        if (directPercent == 100) {
            return original;
        }
        return new InertAutocannonProjectileProperties(original.ballistics(),
                scale(original.damage(), direct()), original.autocannonProperties());
    }

    public BigCannonCommonShellProperties apply(BigCannonCommonShellProperties original) {
        // Record equality compares all three percentages. Any non-default combination rebuilds the
        // properties: secondary 150 turns a block damage power of 4.0 into 6.0.
        if (this.equals(DEFAULT)) {
            return original;
        }
        return new BigCannonCommonShellProperties(original.ballistics(), scale(original.damage(), direct()),
                original.bigCannonProperties(), original.fuze(), new ExplosionPropertiesComponent(
                (float) (original.explosion().blockDamagePower() * secondary()),
                (float) (original.explosion().entityDamagePower() * secondary())));
    }

    private static EntityDamagePropertiesComponent scale(EntityDamagePropertiesComponent original, double factor) {
        // Copies every flag and knockback unchanged and scales only entityDamage, narrowed back to
        // float.
        return new EntityDamagePropertiesComponent((float) (original.entityDamage() * factor),
                original.rendersInvulnerable(), original.ignoresInvulnerability(),
                original.ignoresEntityArmor(), original.knockback());
    }
}

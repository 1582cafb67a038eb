/*
 * Defines a server config of five multipliers and applies them to CBC projectile property records,
 * returning either the original record or a rebuilt copy with scaled damage or explosion power.
 * Until the spec is loaded, every multiplier reads as 1.0, so CBC values pass through unchanged.
 * StellarCommands edits the same config values at runtime, and the accessors here read the
 * settings on each call instead of keeping copies.
 */
package dev.stas.stellarcannons;

import net.neoforged.neoforge.common.ModConfigSpec;

import rbasamoyai.createbigcannons.munitions.autocannon.config.InertAutocannonProjectileProperties;
import rbasamoyai.createbigcannons.munitions.big_cannon.config.BigCannonCommonShellProperties;
import rbasamoyai.createbigcannons.munitions.config.components.EntityDamagePropertiesComponent;
import rbasamoyai.createbigcannons.munitions.config.components.ExplosionPropertiesComponent;

/**
 * Stellar Cannons combat multipliers on top of the current CBC behavior.
 * 1.0 keeps vanilla CBC values and color/style variants remain identical.
 */
public final class StellarBalance {
    private StellarBalance() {}

    /**
     * Assigned in the static block only after all five values are defined inside the "balance"
     * section, because build must follow every define.
     */
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.DoubleValue HEAVY_DIRECT_DAMAGE;
    public static final ModConfigSpec.DoubleValue AUTO_DIRECT_DAMAGE;
    public static final ModConfigSpec.DoubleValue HEAVY_EXPLOSION_POWER;
    public static final ModConfigSpec.DoubleValue HEAVY_BLAST_DAMAGE;
    public static final ModConfigSpec.DoubleValue AUTO_BLOCK_DAMAGE;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        // Each comment line is written in both English and Russian into the generated config file.
        builder.comment(
                "Stellar Cannons only. 1.0 = current CBC HE/AP strength; all colors and cosmetic variants are equal.",
                "Только Stellar Cannons. 1.0 = штатная сила HE/AP CBC; цвета и внешний вид равны по силе.")
                .push("balance");

        HEAVY_DIRECT_DAMAGE = builder.comment(
                "Heavy cell direct-hit damage to entities, separate from its explosion.",
                "Урон прямого попадания большого заряда по существам, отдельно от взрыва.")
                .defineInRange("heavyDirectDamageMultiplier", 1.0D, 0.0D, 10.0D);

        AUTO_DIRECT_DAMAGE = builder.comment(
                "Autocannon cell direct-hit damage to entities.",
                "Урон прямого попадания автопушки по существам.")
                .defineInRange("autocannonDirectDamageMultiplier", 1.0D, 0.0D, 10.0D);

        // The range is 0 to 4; a value of 0 sets both the block and entity explosion powers to
        // zero in heavy.
        HEAVY_EXPLOSION_POWER = builder.comment(
                "HE explosion power for blocks and entities; also changes reach. 0 disables the HE blast; CBC kinetic impact remains.",
                "Мощность фугасного взрыва по блокам и существам; также влияет на радиус. 0 отключает фугасный взрыв; прямой удар CBC сохраняется.")
                .defineInRange("heavyExplosionPowerMultiplier", 1.0D, 0.0D, 4.0D);

        HEAVY_BLAST_DAMAGE = builder.comment(
                "Heavy HE blast damage to players and mobs only. Does not change radius, terrain damage, knockback or direct-hit damage.",
                "Урон фугасного взрыва по игрокам и мобам. Не меняет радиус, разрушение, отбрасывание или прямой урон.")
                .defineInRange("heavyBlastDamageMultiplier", 1.0D, 0.0D, 4.0D);

        AUTO_BLOCK_DAMAGE = builder.comment(
                "AP-style block damage. Does not enable flight through several blocks.",
                "Пробивное действие: урон автопушки по блокам. Не добавляет сквозной пролёт через несколько блоков.")
                .defineInRange("autocannonBlockDamageMultiplier", 1.0D, 0.0D, 10.0D);

        builder.pop();
        SPEC = builder.build();
    }

    /**
     * Falls back to 1.0 while the spec is not loaded, so callers get the unchanged CBC values
     * instead of reading an unloaded setting.
     */
    private static double value(ModConfigSpec.DoubleValue setting) {
        return SPEC.isLoaded() ? setting.get() : 1.0D;
    }

    /**
     * Scales linearly; for example, 6 block damage at a multiplier of 1.5 becomes 9.
     */
    public static float autocannonBlockDamage(float damage) {
        return (float) (damage * value(AUTO_BLOCK_DAMAGE));
    }

    /** Heavy HE blast damage multiplier for players and mobs. */
    public static double heavyBlastDamage() {
        return value(HEAVY_BLAST_DAMAGE);
    }

    public static InertAutocannonProjectileProperties autocannon(
            InertAutocannonProjectileProperties original) {
        double multiplier = value(AUTO_DIRECT_DAMAGE);
        // Exactly 1.0 returns the same instance; any other value, including 0, rebuilds the record
        // with only entity damage scaled and the ballistics and autocannon parts reused.
        return multiplier == 1.0D ? original : new InertAutocannonProjectileProperties(
                original.ballistics(), scaleDamage(original.damage(), multiplier),
                original.autocannonProperties());
    }

    public static BigCannonCommonShellProperties heavy(
            BigCannonCommonShellProperties original) {
        double damageMultiplier = value(HEAVY_DIRECT_DAMAGE);
        double powerMultiplier = value(HEAVY_EXPLOSION_POWER);
        // Both multipliers must be exactly 1.0 to keep the original; otherwise damage and
        // explosion are both rebuilt, even if one of them is multiplied by 1.0.
        if (damageMultiplier == 1.0D && powerMultiplier == 1.0D) return original;
        // Block and entity explosion powers share one multiplier; for example, powers of 4 and 6
        // at 0.5 become 2 and 3.
        return new BigCannonCommonShellProperties(original.ballistics(),
                scaleDamage(original.damage(), damageMultiplier), original.bigCannonProperties(),
                original.fuze(), new ExplosionPropertiesComponent(
                        (float) (original.explosion().blockDamagePower() * powerMultiplier),
                        (float) (original.explosion().entityDamagePower() * powerMultiplier)));
    }

    private static EntityDamagePropertiesComponent scaleDamage(
            EntityDamagePropertiesComponent original, double multiplier) {
        // Only entityDamage is multiplied; the invulnerability and armor flags and the knockback
        // are copied as they are.
        return new EntityDamagePropertiesComponent(
                (float) (original.entityDamage() * multiplier),
                original.rendersInvulnerable(), original.ignoresInvulnerability(),
                original.ignoresEntityArmor(), original.knockback());
    }
}

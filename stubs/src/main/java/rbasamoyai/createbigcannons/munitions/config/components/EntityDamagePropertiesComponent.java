// Stand-in for Create Big Cannons: how a projectile hurts entities it hits.
package rbasamoyai.createbigcannons.munitions.config.components;

public record EntityDamagePropertiesComponent(float entityDamage, boolean rendersInvulnerable, boolean ignoresInvulnerability,
        boolean ignoresEntityArmor, float knockback) {
}

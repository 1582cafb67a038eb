// Stand-in for Create Big Cannons: the power of a shell's explosion against blocks and entities.
package rbasamoyai.createbigcannons.munitions.config.components;

public record ExplosionPropertiesComponent(float blockDamagePower, float entityDamagePower) {
}

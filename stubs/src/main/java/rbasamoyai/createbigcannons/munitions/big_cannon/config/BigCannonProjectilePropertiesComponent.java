// Stand-in for Create Big Cannons: big-cannon-only projectile settings.
package rbasamoyai.createbigcannons.munitions.big_cannon.config;

public record BigCannonProjectilePropertiesComponent() {
}

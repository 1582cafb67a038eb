// Stand-in for Create Big Cannons: autocannon-only round settings.
package rbasamoyai.createbigcannons.munitions.autocannon.config;

public record AutocannonProjectilePropertiesComponent(float addedRecoil, boolean isTracer) {
}

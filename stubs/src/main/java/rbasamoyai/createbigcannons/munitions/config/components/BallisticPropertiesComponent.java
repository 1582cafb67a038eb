// Stand-in for Create Big Cannons: how a projectile flies and meets blocks. Deflection is the largest
// cosine between its path and a surface's normal at which it glances off.
package rbasamoyai.createbigcannons.munitions.config.components;

public record BallisticPropertiesComponent(double gravity, double drag, double penetration, double deflection) {
}

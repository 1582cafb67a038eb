// Stand-in for Create Big Cannons: how a shell's fuze behaves.
package rbasamoyai.createbigcannons.munitions.big_cannon.config;

public record BigCannonFuzePropertiesComponent() {
}

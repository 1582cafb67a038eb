// Stand-in for Create Big Cannons: what a big cannon part is made of.
package rbasamoyai.createbigcannons.cannons.big_cannons.material;

public record BigCannonMaterial() {
}

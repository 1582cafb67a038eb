// Stand-in for Create Big Cannons: what an autocannon part is made of.
package rbasamoyai.createbigcannons.cannons.autocannon.material;

public record AutocannonMaterial() {
}

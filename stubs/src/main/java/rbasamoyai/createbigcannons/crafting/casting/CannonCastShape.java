// Stand-in for Create Big Cannons: the cast a cannon part is made in.
package rbasamoyai.createbigcannons.crafting.casting;

public record CannonCastShape(String name, int fluidAmount) {
    public static final CannonCastShape VERY_SMALL = new CannonCastShape("very_small", 144);
    public static final CannonCastShape MEDIUM = new CannonCastShape("medium", 1008);
}

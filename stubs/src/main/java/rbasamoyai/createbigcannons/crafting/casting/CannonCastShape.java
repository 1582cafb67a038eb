// Stand-in for Create Big Cannons: the cast a cannon part is made in.
package rbasamoyai.createbigcannons.crafting.casting;

public record CannonCastShape() {
    public static final CannonCastShape VERY_SMALL = new CannonCastShape();
    public static final CannonCastShape MEDIUM = new CannonCastShape();
}

// Stand-in for Create Big Cannons: big cannon materials.
package rbasamoyai.createbigcannons.index;

import rbasamoyai.createbigcannons.cannons.big_cannons.material.BigCannonMaterial;

public final class CBCBigCannonMaterials {
    public static final BigCannonMaterial STEEL = new BigCannonMaterial();

    private CBCBigCannonMaterials() {}
}

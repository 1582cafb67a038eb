// Stand-in for Create Big Cannons: autocannon materials.
package rbasamoyai.createbigcannons.index;

import rbasamoyai.createbigcannons.cannons.autocannon.material.AutocannonMaterial;

public final class CBCAutocannonMaterials {
    public static final AutocannonMaterial STEEL = new AutocannonMaterial();

    private CBCAutocannonMaterials() {}
}

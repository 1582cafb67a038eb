// Stand-in for Create Big Cannons: an autocannon breech.
package rbasamoyai.createbigcannons.cannons.autocannon.breech;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.shapes.Shapes;

import rbasamoyai.createbigcannons.cannons.CannonBlock;
import rbasamoyai.createbigcannons.cannons.autocannon.AutocannonBlock;
import rbasamoyai.createbigcannons.cannons.autocannon.material.AutocannonMaterial;

public abstract class AutocannonBreechBlock extends CannonBlock implements AutocannonBlock {
    public AutocannonBreechBlock(Properties properties, AutocannonMaterial material) {
        // The material argument is dropped here, unlike Create Big Cannons, which keeps it as the
        // block's material.
        super(properties, Shapes.block());
    }

    @Override
    public abstract BlockEntityType<? extends AbstractAutocannonBreechBlockEntity> getBlockEntityType();
}

// Stand-in for Create Big Cannons: a big cannon barrel or chamber of a material, cast in a shape.
package rbasamoyai.createbigcannons.cannons.big_cannons;

import java.util.function.Supplier;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.shapes.VoxelShape;

import rbasamoyai.createbigcannons.cannons.CannonBlock;
import rbasamoyai.createbigcannons.cannons.big_cannons.material.BigCannonMaterial;
import rbasamoyai.createbigcannons.crafting.casting.CannonCastShape;

public abstract class BigCannonTubeBlock extends CannonBlock implements BigCannonBlock {
    public BigCannonTubeBlock(Properties properties, BigCannonMaterial material, Supplier<CannonCastShape> castShape, VoxelShape shape) {
        super(properties, shape);
    }

    @Override
    public abstract BlockEntityType<? extends BigCannonBlockEntity> getBlockEntityType();
}

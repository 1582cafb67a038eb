// Stand-in for Create Big Cannons: an autocannon barrel.
package rbasamoyai.createbigcannons.cannons.autocannon;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

import rbasamoyai.createbigcannons.cannons.CannonBlock;
import rbasamoyai.createbigcannons.cannons.autocannon.material.AutocannonMaterial;

public abstract class AutocannonBarrelBlock extends CannonBlock implements AutocannonBlock {
    public AutocannonBarrelBlock(Properties properties, AutocannonMaterial material) {
        // The material is ignored in this stub, unlike Create Big Cannons, where the block keeps
        // it.
        super(properties, Block.box(5, 0, 5, 11, 16, 11));
    }

    @Override
    public abstract BlockEntityType<? extends AutocannonBlockEntity> getBlockEntityType();
}

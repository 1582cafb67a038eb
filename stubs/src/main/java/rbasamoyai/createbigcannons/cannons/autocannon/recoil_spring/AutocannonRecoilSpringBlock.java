// Stand-in for Create Big Cannons: an autocannon recoil spring.
package rbasamoyai.createbigcannons.cannons.autocannon.recoil_spring;

import java.util.function.Function;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import rbasamoyai.createbigcannons.cannons.CannonBlock;
import rbasamoyai.createbigcannons.cannons.autocannon.AutocannonBlock;
import rbasamoyai.createbigcannons.cannons.autocannon.material.AutocannonMaterial;

public abstract class AutocannonRecoilSpringBlock extends CannonBlock implements AutocannonBlock {
    public AutocannonRecoilSpringBlock(Properties properties, AutocannonMaterial material, Function<Direction, BlockState> barrelState) {
        // The material argument is dropped here, unlike Create Big Cannons, which keeps it as the
        // spring's material.
        super(properties, Block.box(4, 0, 4, 12, 16, 12));
    }

    @Override
    public abstract BlockEntityType<? extends AutocannonRecoilSpringBlockEntity> getBlockEntityType();
}

// Stand-in for Create Big Cannons: big cannon parts, and how a placed one joins its neighbours.
package rbasamoyai.createbigcannons.cannons.big_cannons;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import rbasamoyai.createbigcannons.cannons.CannonBlock;

public interface BigCannonBlock {
    /** Joins a newly placed big cannon part to the big cannon parts beside it on its axis. */
    static void onPlace(Level level, BlockPos pos) {
        CannonBlock.join(level, pos, e -> e instanceof IBigCannonBlockEntity);
    }
}

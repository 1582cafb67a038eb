// Stand-in for Create Big Cannons: autocannon parts, and how a placed one joins its neighbours.
package rbasamoyai.createbigcannons.cannons.autocannon;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import rbasamoyai.createbigcannons.cannons.CannonBlock;

public interface AutocannonBlock {
    /** Joins a newly placed autocannon part to the autocannon parts beside it on its axis. */
    static void onPlace(Level level, BlockPos pos) {
        CannonBlock.join(level, pos, e -> e instanceof IAutocannonBlockEntity);
    }
}

// Stand-in for Create Big Cannons: damage that builds up on blocks until one breaks, once it passes the block's hardness.
package rbasamoyai.createbigcannons.base;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class PartialBlockDamageManager {
    private final Map<BlockPos, Float> damage = new HashMap<>();

    /** Adds damage to the block; returns true when it breaks. */
    public boolean damageBlock(BlockPos pos, float amount, BlockState state, Level level) {
        if (amount <= 0 || state.isAir()) return false;
        float total = damage.merge(pos, amount, Float::sum);
        if (total < state.getDestroySpeed()) return false;
        damage.remove(pos);
        level.destroyBlock(pos, false);
        return true;
    }

    public float getDamage(BlockPos pos) { return damage.getOrDefault(pos, 0F); }
}

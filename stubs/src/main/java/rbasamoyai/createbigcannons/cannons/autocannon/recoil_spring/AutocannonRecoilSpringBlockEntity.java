// Stand-in for Create Big Cannons: a recoil spring's block entity: the barrel blocks it moves (relative to
// itself) and how far they are out: 1 at rest, 0 at full recoil, back to rest over a few ticks.
package rbasamoyai.createbigcannons.cannons.autocannon.recoil_spring;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import rbasamoyai.createbigcannons.cannons.autocannon.AutocannonBlockEntity;

public class AutocannonRecoilSpringBlockEntity extends AutocannonBlockEntity {
    public static final int RETURN_TICKS = 4;

    public final Map<BlockPos, BlockState> toAnimate = new LinkedHashMap<>();
    private long recoilTick = Long.MIN_VALUE;

    public AutocannonRecoilSpringBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public void recoil() { if (level != null) recoilTick = level.getGameTime(); }

    public float getAnimateOffset(float partialTick) {
        if (level == null || recoilTick == Long.MIN_VALUE) return 1;
        return Math.max(0, Math.min(1, (level.getGameTime() - recoilTick + partialTick) / RETURN_TICKS));
    }
}

// Stand-in for Minecraft 1.21.1: a block type with its states.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {
    public static final int UPDATE_ALL = 3;
    /** Every state handed out so far; a state's id is its index. */
    private static final List<BlockState> BY_ID = new ArrayList<>();
    private static final Map<BlockState, Integer> IDS = new HashMap<>();

    private final Map<Map<Property<?>, Comparable<?>>, BlockState> states = new HashMap<>();
    private BlockState defaultState;

    public Block(Properties properties) { super(properties); }

    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.box(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }

    public static synchronized int getId(BlockState state) {
        if (state == null) return 0;
        // Ids are handed out in the order states are first asked for, not fixed at registration as
        // in Minecraft, so they depend on call order.
        return IDS.computeIfAbsent(state, s -> { BY_ID.add(s); return BY_ID.size() - 1; });
    }

    public static synchronized BlockState stateById(int id) {
        if (BY_ID.isEmpty()) getId(Blocks.AIR.defaultBlockState());
        return id >= 0 && id < BY_ID.size() ? BY_ID.get(id) : Blocks.AIR.defaultBlockState();
    }

    /** The properties this block's states carry; blocks with a facing override this. */
    protected List<Property<?>> stateProperties() { return List.of(); }

    public BlockState defaultBlockState() {
        if (defaultState == null) {
            Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
            for (Property<?> property : stateProperties()) values.put(property, property.getPossibleValues().get(0));
            defaultState = state(values);
        }
        return defaultState;
    }

    /** The interned state of this block with these values. */
    public BlockState state(Map<Property<?>, Comparable<?>> values) {
        return states.computeIfAbsent(Map.copyOf(values), v -> new BlockState(this, v));
    }

    public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState(); }
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, net.minecraft.world.entity.LivingEntity placer, net.minecraft.world.item.ItemStack stack) {}
    public boolean isAir() { return properties.air; }
    public FluidState getFluidState(BlockState state) { return properties.liquid ? FluidState.WATER : FluidState.EMPTY; }
    public VoxelShape getCollisionShape(BlockState state) { return properties.hasCollision ? Shapes.block() : Shapes.empty(); }

    @Override
    public Item asItem() { return BlockItem.BY_BLOCK.getOrDefault(this, net.minecraft.world.item.Items.AIR); }

    /**
     * Slashes in the path stay as they are here, while Minecraft turns them into dots.
     */
    public String getDescriptionId() { return "block." + BuiltInRegistries.BLOCK.getKey(this).toString().replace(':', '.'); }

    @Override public String toString() {
        var key = BuiltInRegistries.BLOCK.getKey(this);
        return "Block{" + (key == null ? getClass().getSimpleName() : key) + "}";
    }
}

// Stand-in for Minecraft 1.21.1: a dimension's blocks, block entities and entities. The client level
// of single player reads the same block storage as the server level, and keeps its own entity copies.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.Scoreboard;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));

    /** What both sides of single player see of one dimension. */
    public static final class Storage {
        final Map<BlockPos, BlockState> blocks = new HashMap<>();
        final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
        final WorldBorder border = new WorldBorder();
        final Scoreboard scoreboard;
        /** Chunks within this many chunks of the origin are loaded. */
        public int loadedChunkRadius = 32;
        public long gameTime;

        public Storage(Scoreboard scoreboard) { this.scoreboard = scoreboard; }
    }

    /**
     * A fixed seed here, so each level draws the same sequence, while Minecraft seeds a level's
     * random at random.
     */
    public final RandomSource random = RandomSource.create(20261217L);
    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    protected final Storage storage;
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();

    protected Level(ResourceKey<Level> dimension, Storage storage, boolean clientSide) {
        this.dimension = dimension;
        this.storage = storage;
        this.isClientSide = clientSide;
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public Storage storage() { return storage; }
    public long getGameTime() { return storage.gameTime; }
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }
    public WorldBorder getWorldBorder() { return storage.border; }
    public Scoreboard getScoreboard() { return storage.scoreboard; }
    public MinecraftServer getServer() { return null; }
    public abstract List<? extends Player> players();

    public boolean hasChunkAt(BlockPos pos) {
        int r = storage.loadedChunkRadius;
        return Math.abs(pos.getX() >> 4) <= r && Math.abs(pos.getZ() >> 4) <= r;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return storage.blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return storage.blockEntities.get(pos); }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Only the loaded chunk radius limits placement here, while Minecraft also refuses
        // positions outside the build height.
        if (!hasChunkAt(pos)) return false;
        BlockState old = getBlockState(pos);
        if (state.isAir()) storage.blocks.remove(pos); else storage.blocks.put(pos, state);
        BlockEntity existing = storage.blockEntities.get(pos);
        if (existing != null && old.getBlock() != state.getBlock()) {
            existing.setRemoved();
            storage.blockEntities.remove(pos);
            existing = null;
        }
        if (existing != null) existing.setBlockState(state);
        else if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity created = entityBlock.newBlockEntity(pos, state);
            if (created != null) setBlockEntity(created);
        }
        // Only flag 2 has an effect here: no neighbour updates or placement and removal callbacks
        // of the blocks run, unlike Minecraft.
        if ((flags & 2) != 0) sendBlockUpdated(pos, old, state, flags);
        return true;
    }

    /**
     * Always leaves air and ignores moving, while Minecraft leaves the fluid that was in the block
     * and adds a flag for moving blocks.
     */
    public boolean removeBlock(BlockPos pos, boolean moving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }
    /**
     * The drop flag is ignored and the block becomes air, while Minecraft drops its items when
     * asked, shows the break effect and leaves any fluid in place.
     */
    public boolean destroyBlock(BlockPos pos, boolean drop) { return !getBlockState(pos).isAir() && removeBlock(pos, false); }

    public void setBlockEntity(BlockEntity entity) {
        entity.setLevel(this);
        entity.clearRemoved();
        BlockEntity old = storage.blockEntities.put(entity.getBlockPos(), entity);
        if (old != null && old != entity) old.setRemoved();
    }

    public Iterable<BlockEntity> blockEntities() { return new ArrayList<>(storage.blockEntities.values()); }

    public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState state, int flags) {}

    public Entity getEntity(int id) { return entities.get(id); }
    public Iterable<Entity> entitiesForRendering() { return new ArrayList<>(entities.values()); }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities.values())
            if (entity != except && !entity.isRemoved() && entity.getBoundingBox().intersects(box) && filter.test(entity)) found.add(entity);
        for (Player player : players())
            if (player != except && !found.contains(player) && player.getBoundingBox().intersects(box) && filter.test(player)) found.add(player);
        return found;
    }

    /** Ticks every entity once, then forgets the removed ones. */
    public void tickEntities() {
        for (Entity entity : new ArrayList<>(entities.values())) {
            if (entity.isRemoved()) continue;
            entity.setOldPosAndRot();
            entity.tick();
        }
        entities.values().removeIf(Entity::isRemoved);
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}
    public void addAlwaysVisibleParticle(ParticleOptions particle, boolean force, double x, double y, double z, double dx, double dy, double dz) {}
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {}
}

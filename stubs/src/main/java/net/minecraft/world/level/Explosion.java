// Stand-in for Minecraft 1.21.1: an explosion: its centre, source, the blocks it breaks and the players it pushes.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    public enum BlockInteraction { KEEP, DESTROY }

    protected final Level level;
    protected final Entity source;
    protected final DamageSource damageSource;
    protected final double x, y, z;
    protected final float radius;
    protected final BlockInteraction blockInteraction;
    private final List<BlockPos> toBlow = new ArrayList<>();
    private final Map<Player, Vec3> hitPlayers = new HashMap<>();

    /**
     * The fire flag is dropped, and nothing here works out the blocks or players hit, so both
     * collections stay empty unless callers fill them, unlike Minecraft's explosion.
     */
    public Explosion(Level level, Entity source, DamageSource damageSource, double x, double y, double z, float radius, boolean fire, BlockInteraction interaction) {
        this.level = level;
        this.source = source;
        this.damageSource = damageSource;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.blockInteraction = interaction;
    }

    public Entity getDirectSourceEntity() { return source; }
    public Vec3 center() { return new Vec3(x, y, z); }
    public List<BlockPos> getToBlow() { return toBlow; }
    public Map<Player, Vec3> getHitPlayers() { return hitPlayers; }
}

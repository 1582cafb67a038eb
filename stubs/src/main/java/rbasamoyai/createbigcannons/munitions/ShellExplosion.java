// Stand-in for Create Big Cannons: a shell's explosion: entities in reach hurt by power and distance, blocks
// whose resistance the power passes broken.
package rbasamoyai.createbigcannons.munitions;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import rbasamoyai.createbigcannons.effects.particles.smoke.ShellExplosionSmokeParticleData;
import rbasamoyai.createbigcannons.multiloader.NetworkPlatform;
import rbasamoyai.createbigcannons.network.ClientboundCBCExplodePacket;

public class ShellExplosion extends net.minecraft.world.level.Explosion {
    protected final float blockSize, entitySize;

    public ShellExplosion(Level level, Entity source, DamageSource damage, double x, double y, double z, float blockPower, float entityPower,
            boolean fire, BlockInteraction interaction) {
        super(level, source, damage, x, y, z, Math.max(blockPower, entityPower), fire, interaction);
        this.blockSize = blockPower;
        this.entitySize = entityPower;
    }

    /** Damage falls off linearly from 4 × power at the centre to 0 at twice the power in blocks. */
    public void explode() {
        // Unlike Minecraft's Explosion.explode, no rays are cast here, so walls and blocks shield
        // nothing that lies behind them, from damage or from breaking.
        double reach = entitySize * 2;
        Vec3 center = center();
        if (reach > 0) {
            for (Entity entity : level.getEntities(source, new AABB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach), e -> e.isAlive())) {
                double distance = entity.getBoundingBox().getCenter().distanceTo(center);
                if (distance > reach) continue;
                double exposure = 1 - distance / reach;
                entity.hurt(damageSource, (float) (entitySize * 4 * exposure));
                Vec3 push = entity.position().subtract(center).normalize().scale(exposure);
                entity.setDeltaMovement(entity.getDeltaMovement().add(push));
                if (entity instanceof Player player) getHitPlayers().put(player, push);
            }
        }
        if (blockInteraction == BlockInteraction.KEEP) return;
        int r = (int) Math.ceil(blockSize);
        for (int dx = -r; dx <= r; dx++) for (int dy = -r; dy <= r; dy++) for (int dz = -r; dz <= r; dz++) {
            BlockPos pos = BlockPos.containing(x + dx, y + dy, z + dz);
            double distance = Vec3.atCenterOf(pos).distanceTo(center);
            BlockState state = level.getBlockState(pos);
            if (distance > blockSize || state.isAir()) continue;
            if (state.getBlock().properties().explosionResistance < blockSize * (1 - distance / (blockSize + 1)) * 2) getToBlow().add(pos);
        }
    }

    /**
     * Unlike Minecraft's Explosion.finalizeExplosion, this removes blocks without drops, sound or
     * fire, even when fire was passed to the constructor.
     */
    public void finalizeExplosion(boolean spawnParticles) {
        for (BlockPos pos : getToBlow()) level.removeBlock(pos, false);
        if (spawnParticles) spawnParticles();
    }

    protected void spawnParticles() {
        if (level instanceof net.minecraft.server.level.ServerLevel server)
            server.sendParticles(new ShellExplosionSmokeParticleData(60, blockSize), x, y, z, 6, blockSize / 2, blockSize / 2, blockSize / 2, 0.05);
    }

    public void sendExplosionToClient(ServerPlayer player) {
        if (player.distanceToSqr(x, y, z) >= 4096) return;
        Vec3 knockback = getHitPlayers().getOrDefault(player, Vec3.ZERO);
        NetworkPlatform.sendToClientPlayer(new ClientboundCBCExplodePacket(x, y, z, blockSize, entitySize, getToBlow(),
            (float) knockback.x, (float) knockback.y, (float) knockback.z, ClientboundCBCExplodePacket.ExplosionType.SHELL), player);
    }
}

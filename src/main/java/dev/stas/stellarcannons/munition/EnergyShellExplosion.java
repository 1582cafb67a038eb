/*
 * Shell explosion for energy rounds that scales damage to living entities by a fixed multiplier
 * and sends nearby clients the no-effects shell packet type. The nine-argument constructor passes
 * a multiplier of 1.0, which leaves damage unchanged.
 */
package dev.stas.stellarcannons.munition;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import rbasamoyai.createbigcannons.multiloader.NetworkPlatform;
import rbasamoyai.createbigcannons.munitions.ShellExplosion;
import rbasamoyai.createbigcannons.network.ClientboundCBCExplodePacket;

public final class EnergyShellExplosion extends ShellExplosion {
    /**
     * Factor for damage against living entities, checked at construction to lie between 0 and 16.
     */
    private final double livingDamageMultiplier;

    public EnergyShellExplosion(Level level,
                                Entity source,
                                DamageSource damage,
                                double x,
                                double y,
                                double z,
                                float blockPower,
                                float entityPower,
                                Explosion.BlockInteraction interaction) {
        this(level, source, damage, x, y, z, blockPower, entityPower, interaction, 1.0);
    }

    public EnergyShellExplosion(Level level,
                                Entity source,
                                DamageSource damage,
                                double x,
                                double y,
                                double z,
                                float blockPower,
                                float entityPower,
                                Explosion.BlockInteraction interaction,
                                double livingDamageMultiplier) {
        super(level, source, damage, x, y, z, blockPower, entityPower, false, interaction);
        // NaN and infinities fail isFinite, so the multiplier must be a real number from 0.0 to
        // 16.0 inclusive. Anything else throws after super has already run.
        if (!Double.isFinite(livingDamageMultiplier) || livingDamageMultiplier < 0.0 ||
                livingDamageMultiplier > 16.0)
            throw new IllegalArgumentException("Invalid living blast damage multiplier");
        this.livingDamageMultiplier = livingDamageMultiplier;
    }

    /**
     * Example: damage 10 with a multiplier of 1.5 gives 15, and a multiplier of 0 removes living
     * damage entirely.
     */
    public float scaleLivingDamage(float damage) {
        // EnergyBlastDamageMixin applies this where the explosion hurts a living entity.
        return (float) (damage * livingDamageMultiplier);
    }

    @Override
    protected void spawnParticles() {
        // Intentionally spawns no explosion particles.
    }

    @Override
    public void sendExplosionToClient(ServerPlayer player) {
        // Players at or beyond this squared distance get no packet at all.
        if (player.distanceToSqr(x, y, z) >= 263000.0) return;
        // Knockback comes from the map of players the explosion hit; a player missing from that
        // map gets a zero vector.
        Vec3 knockback = getHitPlayers().getOrDefault(player, Vec3.ZERO);
        // Only this player receives the packet, which carries the position, both sizes, the blocks
        // to remove and the knockback, with SHELL_NO_EFFECTS as the type.
        NetworkPlatform.sendToClientPlayer(new ClientboundCBCExplodePacket(
                x,
                y,
                z,
                blockSize,
                entitySize,
                getToBlow(),
                (float) knockback.x,
                (float) knockback.y,
                (float) knockback.z,
                ClientboundCBCExplodePacket.ExplosionType.SHELL_NO_EFFECTS), player);
    }
}

// Stand-in for Create Big Cannons: the small kinetic blast of a projectile striking a block; it breaks
// nothing, and shakes the cameras of players near it.
package rbasamoyai.createbigcannons.munitions;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;

import rbasamoyai.createbigcannons.CreateBigCannons;
import rbasamoyai.ritchiesprojectilelib.effects.screen_shake.ScreenShakeEffect;

public class ImpactExplosion extends Explosion {
    public ImpactExplosion(Level level, Entity source, double x, double y, double z, float power) {
        super(level, source, null, x, y, z, power, false, BlockInteraction.KEEP);
    }

    public void sendExplosionToClient(ServerPlayer player) {
        double distance = Math.sqrt(player.distanceToSqr(x, y, z));
        double reach = radius * 16;
        if (distance > reach) return;
        float strength = (float) (radius * (1 - distance / reach));
        CreateBigCannons.shakePlayerScreen(player, new ScreenShakeEffect(6, strength, strength, strength, 1, 1, 1, x, y, z));
    }
}

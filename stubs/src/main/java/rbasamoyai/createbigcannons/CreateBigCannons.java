// Stand-in for Create Big Cannons: its shared services: block damage, custom explosions, screen shakes.
package rbasamoyai.createbigcannons;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;

import rbasamoyai.createbigcannons.base.PartialBlockDamageManager;
import rbasamoyai.createbigcannons.multiloader.NetworkPlatform;
import rbasamoyai.createbigcannons.munitions.ImpactExplosion;
import rbasamoyai.createbigcannons.munitions.ShellExplosion;
import rbasamoyai.createbigcannons.network.ClientboundScreenShakePacket;
import rbasamoyai.ritchiesprojectilelib.effects.screen_shake.ScreenShakeEffect;

public final class CreateBigCannons {
    public static final PartialBlockDamageManager BLOCK_DAMAGE = new PartialBlockDamageManager();

    /** Runs the explosion on the server, then tells each player of the level about it. */
    public static void handleCustomExplosion(Level level, Explosion explosion) {
        if (!(level instanceof ServerLevel server)) return;
        if (explosion instanceof ShellExplosion shell) {
            shell.explode();
            shell.finalizeExplosion(true);
            for (ServerPlayer player : server.players()) shell.sendExplosionToClient(player);
        } else if (explosion instanceof ImpactExplosion impact) {
            for (ServerPlayer player : server.players()) impact.sendExplosionToClient(player);
        }
    }

    public static void shakePlayerScreen(ServerPlayer player, ScreenShakeEffect effect) {
        NetworkPlatform.sendToClientPlayer(new ClientboundScreenShakePacket(effect), player);
    }

    private CreateBigCannons() {}
}

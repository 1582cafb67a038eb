// Stand-in for Create Big Cannons: an assembled autocannon. Firing takes the next round from the breech,
// shoots its projectile from the muzzle, keeps what the round leaves behind, and works the recoil springs
// (then tells the clients, whose copies work theirs).
package rbasamoyai.createbigcannons.cannon_control.contraption;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import rbasamoyai.createbigcannons.cannons.autocannon.IAutocannonBlockEntity;
import rbasamoyai.createbigcannons.cannons.autocannon.breech.AbstractAutocannonBreechBlockEntity;
import rbasamoyai.createbigcannons.cannons.autocannon.breech.AutocannonBreechBlock;
import rbasamoyai.createbigcannons.cannons.autocannon.recoil_spring.AutocannonRecoilSpringBlockEntity;
import rbasamoyai.createbigcannons.index.CBCSoundEvents;
import rbasamoyai.createbigcannons.multiloader.NetworkPlatform;
import rbasamoyai.createbigcannons.munitions.autocannon.AbstractAutocannonProjectile;
import rbasamoyai.createbigcannons.munitions.autocannon.AutocannonAmmoItem;
import rbasamoyai.createbigcannons.network.ClientboundCannonRecoilPacket;

public class MountedAutocannonContraption extends AbstractMountedCannonContraption {
    public static final float MUZZLE_SPEED = 4;

    @Override protected boolean isBreech(BlockState state) { return state.getBlock() instanceof AutocannonBreechBlock; }
    @Override protected boolean isPart(BlockEntity entity) { return entity instanceof IAutocannonBlockEntity; }
    @Override protected BlockPos startFromBreech(Direction orientation) { return BlockPos.ZERO; }

    @Override
    protected void loadBlockEntities(Level level) {
        super.loadBlockEntities(level);
        // Each spring moves the barrel blocks ahead of it, on the server's cannon and on each client's copy.
        for (var entry : presentBlockEntities.entrySet()) {
            if (!(entry.getValue() instanceof AutocannonRecoilSpringBlockEntity spring)) continue;
            for (BlockPos ahead = entry.getKey().relative(initialOrientation); blocks.containsKey(ahead); ahead = ahead.relative(initialOrientation))
                spring.toAnimate.put(ahead.subtract(entry.getKey()), blocks.get(ahead).state());
        }
    }

    /** Works the recoil springs. */
    public void recoil() {
        for (BlockEntity part : presentBlockEntities.values())
            if (part instanceof AutocannonRecoilSpringBlockEntity spring) spring.recoil();
    }

    @Override
    public void fireShot(ServerLevel level, PitchOrientedContraptionEntity entity) {
        if (!(presentBlockEntities.get(startPos) instanceof AbstractAutocannonBreechBlockEntity breech)) return;
        ItemStack round = breech.extractNextInput();
        if (!(round.getItem() instanceof AutocannonAmmoItem ammo)) return;
        AbstractAutocannonProjectile projectile = ammo.getAutocannonProjectile(round, level);
        if (projectile == null) return;
        Vec3 muzzle = entity.toGlobalVector(muzzle(), 1);
        Vec3 direction = entity.applyRotation(Vec3.atLowerCornerOf(initialOrientation.getNormal()), 1);
        projectile.setPos(muzzle);
        projectile.setTracer(ammo.isTracer(round));
        // Muzzle speed and spread are fixed in this stub, unlike Create Big Cannons, where the
        // autocannon's material and number of barrels set the speed.
        projectile.shoot(direction.x, direction.y, direction.z, MUZZLE_SPEED, 1);
        level.addFreshEntity(projectile);
        level.playSound(null, muzzle.x, muzzle.y, muzzle.z, CBCSoundEvents.FIRE_AUTOCANNON.getMainEvent(), SoundSource.BLOCKS, 4, 1);
        ItemStack spent = ammo.getSpentItem(round);
        if (!spent.isEmpty()) breech.getOutputBuffer().add(spent);
        recoil();
        NetworkPlatform.sendToClientTracking(new ClientboundCannonRecoilPacket(entity.getId()), entity);
    }
}

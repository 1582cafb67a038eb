// Stand-in for Create Big Cannons: an assembled big cannon. Firing turns the first shell loaded from the
// chamber forward into its projectile and shoots it from the muzzle, with sound, blast wave and smoke plume.
package rbasamoyai.createbigcannons.cannon_control.contraption;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import rbasamoyai.createbigcannons.cannons.big_cannons.IBigCannonBlockEntity;
import rbasamoyai.createbigcannons.cannons.big_cannons.breeches.quickfiring_breech.QuickfiringBreechBlock;
import rbasamoyai.createbigcannons.effects.particles.explosions.CannonBlastWaveEffectParticleData;
import rbasamoyai.createbigcannons.effects.particles.plumes.CannonPlumeParticleData;
import rbasamoyai.createbigcannons.index.CBCSoundEvents;
import rbasamoyai.createbigcannons.munitions.big_cannon.AbstractBigCannonProjectile;
import rbasamoyai.createbigcannons.munitions.big_cannon.ProjectileBlock;

public class MountedBigCannonContraption extends AbstractMountedCannonContraption {
    private boolean hasFired;

    @Override protected boolean isBreech(BlockState state) { return state.getBlock() instanceof QuickfiringBreechBlock; }
    @Override protected boolean isPart(BlockEntity entity) { return entity instanceof IBigCannonBlockEntity; }
    @Override protected BlockPos startFromBreech(Direction orientation) { return BlockPos.ZERO.relative(orientation); }

    @Override
    public void fireShot(ServerLevel level, PitchOrientedContraptionEntity entity) {
        IBigCannonBlockEntity holder = null;
        for (BlockPos pos = startPos; blocks.containsKey(pos); pos = pos.relative(initialOrientation)) {
            if (presentBlockEntities.get(pos) instanceof IBigCannonBlockEntity part && part.cannonBehavior().block().getBlock() instanceof ProjectileBlock<?>) {
                holder = part;
                break;
            }
        }
        if (holder == null) return;
        ProjectileBlock<?> shell = (ProjectileBlock<?>) holder.cannonBehavior().block().getBlock();
        holder.cannonBehavior().removeBlock();
        AbstractBigCannonProjectile projectile = shell.getProjectile(level);
        Vec3 muzzle = entity.toGlobalVector(muzzle(), 1);
        Vec3 direction = entity.applyRotation(Vec3.atLowerCornerOf(initialOrientation.getNormal()), 1);
        // Speed comes only from the projectile in this stub, with no powder charges counted or
        // used up, unlike Create Big Cannons, where the propellant loaded behind the shell sets
        // it.
        float speed = Math.max(projectile.addedChargePower(), projectile.minimumChargePower());
        projectile.setPos(muzzle);
        projectile.shoot(direction.x, direction.y, direction.z, speed, 1);
        level.addFreshEntity(projectile);
        hasFired = true;

        SoundEvent sound = CBCSoundEvents.FIRE_BIG_CANNON.getMainEvent();
        level.playSound(null, muzzle.x, muzzle.y, muzzle.z, sound, SoundSource.BLOCKS, 20, 1);
        CannonBlastWaveEffectParticleData wave = new CannonBlastWaveEffectParticleData(speed * 8, sound, SoundSource.BLOCKS, 20, 1, 1, speed * 0.5F);
        level.sendParticles(wave, muzzle.x, muzzle.y, muzzle.z, 1, 0, 0, 0, 0);
        for (ServerPlayer player : level.players())
            level.sendParticles(player, new CannonPlumeParticleData(), true, muzzle.x, muzzle.y, muzzle.z, 0, direction.x, direction.y, direction.z, 1);
    }

    @Override
    public CompoundTag writeNBT(HolderLookup.Provider registries, boolean spawnPacket) {
        CompoundTag tag = super.writeNBT(registries, spawnPacket);
        tag.putBoolean("HasFired", hasFired);
        return tag;
    }

    @Override
    public void readNBT(Level level, CompoundTag tag, boolean clientData) {
        super.readNBT(level, tag, clientData);
        hasFired = tag.getBoolean("HasFired");
    }
}

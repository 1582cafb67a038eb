// Stand-in for Create Big Cannons: an autocannon round. It glances off surfaces met at a shallow angle
// and otherwise damages the block it strikes; on clients it leaves a trail.
package rbasamoyai.createbigcannons.munitions.autocannon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import rbasamoyai.createbigcannons.CreateBigCannons;
import rbasamoyai.createbigcannons.effects.particles.smoke.TrailSmokeParticleData;
import rbasamoyai.createbigcannons.munitions.AbstractCannonProjectile;
import rbasamoyai.createbigcannons.munitions.ProjectileContext;
import rbasamoyai.createbigcannons.munitions.config.BaseProjectileProperties;
import rbasamoyai.createbigcannons.utils.CBCUtils;

public abstract class AbstractAutocannonProjectile extends AbstractCannonProjectile {
    protected AbstractAutocannonProjectile(EntityType<? extends AbstractAutocannonProjectile> type, Level level) { super(type, level); }

    /**
     * Ignores its argument in this stub; in Create Big Cannons it marks the round as a tracer,
     * which changes how it is drawn.
     */
    public void setTracer(boolean tracer) {}

    @Override
    protected abstract BaseProjectileProperties getAllProperties();

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide && !isRemoved())
            level().addAlwaysVisibleParticle(new TrailSmokeParticleData(), true, getX(), getY(), getZ(), 0, 0, 0);
    }

    /** Block damage is the round's penetration times its speed. */
    @Override
    protected ImpactResult calculateBlockPenetration(ProjectileContext context, BlockState state, BlockHitResult hit) {
        Vec3 velocity = getDeltaMovement();
        var ballistics = getAllProperties().ballistics();
        ImpactResult result;
        if (Math.abs(velocity.normalize().dot(CBCUtils.getSurfaceNormalVector(level(), hit))) < ballistics.deflection()) {
            result = new ImpactResult(ImpactResult.KinematicOutcome.BOUNCE, false);
        } else {
            float damage = (float) (ballistics.penetration() * velocity.length());
            boolean broken = CreateBigCannons.BLOCK_DAMAGE.damageBlock(hit.getBlockPos(), damage, state, level());
            result = new ImpactResult(broken ? ImpactResult.KinematicOutcome.PENETRATE : ImpactResult.KinematicOutcome.STOP, false);
        }
        return new ImpactResult(result.kinematics(), onImpact(hit, result, context));
    }
}

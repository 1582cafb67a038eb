// Stand-in for Create Big Cannons: a projectile fired from a big cannon; on clients it leaves a smoke trail.
package rbasamoyai.createbigcannons.munitions.big_cannon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import rbasamoyai.createbigcannons.effects.particles.smoke.TrailSmokeParticleData;
import rbasamoyai.createbigcannons.munitions.AbstractCannonProjectile;

public abstract class AbstractBigCannonProjectile extends AbstractCannonProjectile {
    protected AbstractBigCannonProjectile(EntityType<? extends AbstractBigCannonProjectile> type, Level level) { super(type, level); }

    /** Speed the projectile adds to the propellant's. */
    public float addedChargePower() { return 0; }
    /** The least total charge that fires it. */
    public float minimumChargePower() { return 1; }
    public boolean canSquib() { return true; }
    public boolean hasTracer() { return false; }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide && !isRemoved())
            level().addAlwaysVisibleParticle(new TrailSmokeParticleData(), true, getX(), getY(), getZ(), 0, 0, 0);
    }
}

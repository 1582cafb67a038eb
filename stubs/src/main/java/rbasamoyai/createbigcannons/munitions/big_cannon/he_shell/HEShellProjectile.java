// Stand-in for Create Big Cannons: the high-explosive shell; it detonates where it hits.
package rbasamoyai.createbigcannons.munitions.big_cannon.he_shell;

import net.minecraft.core.Position;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

import rbasamoyai.createbigcannons.CreateBigCannons;
import rbasamoyai.createbigcannons.config.CBCConfigs;
import rbasamoyai.createbigcannons.index.CBCMunitionPropertiesHandlers;
import rbasamoyai.createbigcannons.munitions.ProjectileContext;
import rbasamoyai.createbigcannons.munitions.ShellExplosion;
import rbasamoyai.createbigcannons.munitions.big_cannon.AbstractBigCannonProjectile;
import rbasamoyai.createbigcannons.munitions.big_cannon.config.BigCannonCommonShellProperties;

public class HEShellProjectile extends AbstractBigCannonProjectile {
    public HEShellProjectile(EntityType<? extends HEShellProjectile> type, Level level) { super(type, level); }

    @Override
    protected BigCannonCommonShellProperties getAllProperties() {
        return CBCMunitionPropertiesHandlers.COMMON_SHELL_BIG_CANNON_PROJECTILE.getPropertiesOf(getType());
    }

    /**
     * Detonates on every impact on the server; in Create Big Cannons a shell goes off only when
     * its fuze triggers, and one without a fuze hits as a solid round.
     */
    @Override
    protected boolean onImpact(HitResult hit, ImpactResult result, ProjectileContext context) {
        if (!level().isClientSide) {
            detonate(hit.getLocation());
            removeNextTick = true;
        }
        return true;
    }

    protected void detonate(Position position) {
        BigCannonCommonShellProperties properties = getAllProperties();
        CreateBigCannons.handleCustomExplosion(level(), new ShellExplosion(level(), this, indirectArtilleryFire(false), position.x(), position.y(), position.z(),
            properties.explosion().blockDamagePower(), properties.explosion().entityDamagePower(), false,
            CBCConfigs.server().munitions.damageRestriction.get().explosiveInteraction()));
    }
}

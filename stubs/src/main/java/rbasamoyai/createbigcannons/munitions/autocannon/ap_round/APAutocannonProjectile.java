// Stand-in for Create Big Cannons: the armour-piercing autocannon round.
package rbasamoyai.createbigcannons.munitions.autocannon.ap_round;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import rbasamoyai.createbigcannons.index.CBCMunitionPropertiesHandlers;
import rbasamoyai.createbigcannons.munitions.autocannon.AbstractAutocannonProjectile;
import rbasamoyai.createbigcannons.munitions.autocannon.config.InertAutocannonProjectileProperties;

public class APAutocannonProjectile extends AbstractAutocannonProjectile {
    public APAutocannonProjectile(EntityType<? extends APAutocannonProjectile> type, Level level) { super(type, level); }

    @Override
    protected InertAutocannonProjectileProperties getAllProperties() {
        return CBCMunitionPropertiesHandlers.INERT_AUTOCANNON_PROJECTILE.getPropertiesOf(getType());
    }
}

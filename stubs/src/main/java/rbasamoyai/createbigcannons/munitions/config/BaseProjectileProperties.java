// Stand-in for Create Big Cannons: the properties every projectile has.
package rbasamoyai.createbigcannons.munitions.config;

import rbasamoyai.createbigcannons.munitions.config.components.BallisticPropertiesComponent;
import rbasamoyai.createbigcannons.munitions.config.components.EntityDamagePropertiesComponent;

public interface BaseProjectileProperties {
    BallisticPropertiesComponent ballistics();
    EntityDamagePropertiesComponent damage();
}

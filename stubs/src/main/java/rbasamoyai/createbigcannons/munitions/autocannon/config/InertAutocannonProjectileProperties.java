// Stand-in for Create Big Cannons: the properties of a solid autocannon round.
package rbasamoyai.createbigcannons.munitions.autocannon.config;

import rbasamoyai.createbigcannons.munitions.config.BaseProjectileProperties;
import rbasamoyai.createbigcannons.munitions.config.components.BallisticPropertiesComponent;
import rbasamoyai.createbigcannons.munitions.config.components.EntityDamagePropertiesComponent;

public record InertAutocannonProjectileProperties(BallisticPropertiesComponent ballistics, EntityDamagePropertiesComponent damage,
        AutocannonProjectilePropertiesComponent autocannonProperties) implements BaseProjectileProperties {
}

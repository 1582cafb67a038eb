// Stand-in for Create Big Cannons: the properties handlers, holding the data of the HE shell and the AP autocannon round.
package rbasamoyai.createbigcannons.index;

import rbasamoyai.createbigcannons.munitions.autocannon.config.AutocannonProjectilePropertiesComponent;
import rbasamoyai.createbigcannons.munitions.autocannon.config.InertAutocannonProjectileProperties;
import rbasamoyai.createbigcannons.munitions.big_cannon.config.BigCannonCommonShellProperties;
import rbasamoyai.createbigcannons.munitions.big_cannon.config.BigCannonFuzePropertiesComponent;
import rbasamoyai.createbigcannons.munitions.big_cannon.config.BigCannonProjectilePropertiesComponent;
import rbasamoyai.createbigcannons.munitions.config.MunitionPropertiesHandler;
import rbasamoyai.createbigcannons.munitions.config.components.BallisticPropertiesComponent;
import rbasamoyai.createbigcannons.munitions.config.components.EntityDamagePropertiesComponent;
import rbasamoyai.createbigcannons.munitions.config.components.ExplosionPropertiesComponent;

public final class CBCMunitionPropertiesHandlers {
    public static final MunitionPropertiesHandler<BigCannonCommonShellProperties> COMMON_SHELL_BIG_CANNON_PROJECTILE = new MunitionPropertiesHandler<>();
    public static final MunitionPropertiesHandler<InertAutocannonProjectileProperties> INERT_AUTOCANNON_PROJECTILE = new MunitionPropertiesHandler<>();

    static {
        // The properties are set in code here, unlike Create Big Cannons, which reads them from
        // data pack files.
        COMMON_SHELL_BIG_CANNON_PROJECTILE.set(CBCEntityTypes.HE_SHELL.get(), new BigCannonCommonShellProperties(
            new BallisticPropertiesComponent(-0.05, 0.01, 1.0, 0.5), new EntityDamagePropertiesComponent(30, false, true, false, 2),
            new BigCannonProjectilePropertiesComponent(), new BigCannonFuzePropertiesComponent(), new ExplosionPropertiesComponent(4, 4)));
        INERT_AUTOCANNON_PROJECTILE.set(CBCEntityTypes.AP_AUTOCANNON.get(), new InertAutocannonProjectileProperties(
            new BallisticPropertiesComponent(-0.025, 0.005, 0.25, 0.35), new EntityDamagePropertiesComponent(8, false, true, true, 0.5F),
            new AutocannonProjectilePropertiesComponent(1, false)));
    }

    private CBCMunitionPropertiesHandlers() {}
}

// Stand-in for Create Big Cannons: its entity types that the mod refers to.
package rbasamoyai.createbigcannons.index;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;
import rbasamoyai.createbigcannons.munitions.autocannon.ap_round.APAutocannonProjectile;
import rbasamoyai.createbigcannons.munitions.big_cannon.he_shell.HEShellProjectile;

/**
 * Each type is built but never registered here, unlike Create Big Cannons, which registers its
 * entity types with the game.
 */
public final class CBCEntityTypes {
    private static final EntityType<HEShellProjectile> HE = EntityType.Builder.<HEShellProjectile>of(HEShellProjectile::new, MobCategory.MISC)
        .sized(0.8F, 0.8F).clientTrackingRange(16).build("createbigcannons:he_shell");
    private static final EntityType<APAutocannonProjectile> AP = EntityType.Builder.<APAutocannonProjectile>of(APAutocannonProjectile::new, MobCategory.MISC)
        .sized(0.2F, 0.2F).clientTrackingRange(16).build("createbigcannons:ap_autocannon");
    private static final EntityType<PitchOrientedContraptionEntity> PITCH = EntityType.Builder.<PitchOrientedContraptionEntity>of(PitchOrientedContraptionEntity::new, MobCategory.MISC)
        .sized(1, 1).clientTrackingRange(16).build("createbigcannons:pitch_contraption");

    public static final Supplier<EntityType<HEShellProjectile>> HE_SHELL = () -> HE;
    public static final Supplier<EntityType<APAutocannonProjectile>> AP_AUTOCANNON = () -> AP;
    public static final Supplier<EntityType<PitchOrientedContraptionEntity>> PITCH_ORIENTED_CONTRAPTION = () -> PITCH;

    private CBCEntityTypes() {}
}

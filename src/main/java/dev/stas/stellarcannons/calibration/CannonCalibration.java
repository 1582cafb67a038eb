/*
 * Finds and updates the breech block entity whose persistent data holds a cannon's
 * CalibrationSettings, both in the world and inside an assembled mounted contraption. Part and
 * breech checks test fixed sets of block types. Laser and field breeches count as heavy, and that
 * sets the limits for reading and writing. When a cannon fires, applyToShot finds the
 * contraption's breech and gives its settings to a CalibratedProjectile. Writing to an assembled
 * cannon updates the live block entity first and then rewrites that block's stored info, so the
 * contraption's own copy carries the same tag.
 */
package dev.stas.stellarcannons.calibration;

import dev.stas.stellarcannons.StellarContent;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import rbasamoyai.createbigcannons.cannon_control.contraption.AbstractMountedCannonContraption;
import rbasamoyai.createbigcannons.cannon_control.contraption.MountedBigCannonContraption;
import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;
import rbasamoyai.createbigcannons.cannons.autocannon.IAutocannonBlockEntity;
import rbasamoyai.createbigcannons.cannons.big_cannons.IBigCannonBlockEntity;

/** Finds the one breech whose settings govern an assembled cannon. */
public final class CannonCalibration {
    private CannonCalibration() {}

    public static boolean isPart(BlockState state) {
        return state.is(StellarContent.LASER_BARREL.get()) || state.is(StellarContent.LASER_CHAMBER.get())
                || state.is(StellarContent.LASER_BREECH.get())
                || state.is(StellarContent.AUTO_BARREL.get()) || state.is(StellarContent.AUTO_BREECH.get())
                || state.is(StellarContent.AUTO_SPRING.get())
                || state.is(StellarContent.FIELD_BARREL.get()) || state.is(StellarContent.FIELD_CHAMBER.get())
                || state.is(StellarContent.FIELD_BREECH.get())
                || state.is(StellarContent.FIELD_AUTO_BARREL.get()) || state.is(StellarContent.FIELD_AUTO_BREECH.get())
                || state.is(StellarContent.FIELD_AUTO_SPRING.get());
    }

    /**
     * Every breech type is also listed in isPart, so any breech also passes the part check.
     */
    public static boolean isBreech(BlockState state) {
        return state.is(StellarContent.LASER_BREECH.get()) || state.is(StellarContent.FIELD_BREECH.get())
                || state.is(StellarContent.AUTO_BREECH.get()) || state.is(StellarContent.FIELD_AUTO_BREECH.get());
    }

    /**
     * Autocannon breeches are not heavy and so get the narrower limits; breech must not be null.
     */
    public static boolean heavy(BlockEntity breech) {
        return breech.getBlockState().is(StellarContent.LASER_BREECH.get())
                || breech.getBlockState().is(StellarContent.FIELD_BREECH.get());
    }

    public static CalibrationSettings read(BlockEntity breech) {
        // A null or non-breech entity gives DEFAULT, and so do stored values beyond this breech's
        // limits.
        return breech == null || !isBreech(breech.getBlockState()) ? CalibrationSettings.DEFAULT
                : CalibrationSettings.read(breech.getPersistentData(), heavy(breech));
    }

    public static void write(BlockEntity breech, CalibrationSettings settings) {
        // Both checks run before anything is stored, so a rejected call leaves the persistent data
        // as it was.
        if (!isBreech(breech.getBlockState())) {
            throw new IllegalArgumentException("Not an energy breech");
        }
        if (!settings.isValidFor(heavy(breech))) {
            throw new IllegalArgumentException("Calibration exceeds this cannon's limits");
        }
        settings.write(breech.getPersistentData());
        // Marks the block entity as changed so the new tag gets saved.
        breech.setChanged();
    }

    /**
     * Looks up the breech in the assembled contraption: one block behind the
     * start position for big cannons, at the start position otherwise.
     */
    public static BlockEntity breech(AbstractMountedCannonContraption cannon) {
        BlockPos position = cannon instanceof MountedBigCannonContraption
                ? cannon.getStartPos().relative(cannon.initialOrientation().getOpposite()) : cannon.getStartPos();
        BlockEntity breech = cannon.presentBlockEntities.get(position);
        // Returning null here makes read yield DEFAULT for this cannon.
        return breech != null && isBreech(breech.getBlockState()) ? breech : null;
    }

    public static void applyToShot(PitchOrientedContraptionEntity entity, Entity projectile) {
        if (projectile instanceof CalibratedProjectile calibrated
                && entity.getContraption() instanceof AbstractMountedCannonContraption cannon) {
            // Projectiles that are not CalibratedProjectile, and non-cannon contraptions, are left
            // untouched.
            calibrated.setCalibration(read(breech(cannon)));
        }
    }

    /** Store a setting into the live block and the assembled contraption's copy. */
    public static void write(AbstractMountedCannonContraption cannon, BlockEntity breech, CalibrationSettings settings) {
        // Throws before the contraption is touched if the breech or the settings are invalid.
        write(breech, settings);
        for (var entry : cannon.presentBlockEntities.entrySet()) {
            // Matches by identity, so only the entry holding this exact block entity instance is
            // rewritten.
            if (entry.getValue() != breech) {
                continue;
            }
            var original = cannon.getBlocks().get(entry.getKey());
            if (original != null) {
                // The block's own coordinates are removed from the saved tag, so the stored info
                // keeps only its data while its position comes from original.pos().
                CompoundTag tag = breech.saveWithFullMetadata(cannon.entity.level().registryAccess());
                tag.remove("x");
                tag.remove("y");
                tag.remove("z");
                cannon.getBlocks().put(entry.getKey(),
                        new StructureTemplate.StructureBlockInfo(original.pos(), original.state(), tag));
            }
            // Stops at the first match; if the breech is not in the map, only the world block
            // entity is updated.
            return;
        }
    }

    /**
     * Walks both ways along the clicked part's facing, through connected
     * cannon parts, until a breech is found.
     */
    public static BlockEntity findWorldBreech(Level level, BlockPos clicked) {
        // Returns null for an unloaded position instead of reading it.
        if (!level.hasChunkAt(clicked)) {
            return null;
        }
        BlockState clickedState = level.getBlockState(clicked);
        if (!isPart(clickedState)) {
            return null;
        }
        BlockEntity clickedEntity = level.getBlockEntity(clicked);
        // Clicking the breech itself returns its block entity at once, without a walk.
        if (isBreech(clickedState)) {
            return clickedEntity;
        }
        // A part without a FACING property gives no axis to walk along.
        if (!clickedState.hasProperty(BlockStateProperties.FACING)) {
            return null;
        }

        Direction axis = clickedState.getValue(BlockStateProperties.FACING);
        Direction[] directions = {axis, axis.getOpposite()};
        for (Direction direction : directions) {
            BlockPos position = clicked;
            BlockEntity previous = clickedEntity;
            // Each direction walks at most the smaller of 256 and the configured cannon length;
            // with a maximum of 32, that is 32 steps each way.
            int maximum = Math.min(256, AbstractMountedCannonContraption.getMaxCannonLength());
            for (int i = 0; i < maximum; i++) {
                position = position.relative(direction);
                if (!level.hasChunkAt(position)) {
                    break;
                }
                BlockState state = level.getBlockState(position);
                BlockEntity current = level.getBlockEntity(position);
                // The walk stops at the first non-part or disconnected joint, so it never reaches
                // a breech of an unconnected neighboring cannon.
                if (!isPart(state) || !connected(previous, current, direction)) {
                    break;
                }
                // The facing direction is searched before its opposite, and the first breech found
                // wins.
                if (isBreech(state)) {
                    return current;
                }
                previous = current;
            }
        }
        return null;
    }

    private static boolean connected(BlockEntity first, BlockEntity second, Direction direction) {
        // Both entities must be of the same cannon family and face each other: the first connects
        // toward direction and the second back toward its opposite; a mixed big-cannon and
        // autocannon pair is never connected.
        if (first instanceof IBigCannonBlockEntity a && second instanceof IBigCannonBlockEntity b) {
            return a.cannonBehavior().isConnectedTo(direction)
                    && b.cannonBehavior().isConnectedTo(direction.getOpposite());
        }
        if (first instanceof IAutocannonBlockEntity a && second instanceof IAutocannonBlockEntity b) {
            return a.cannonBehavior().isConnectedTo(direction)
                    && b.cannonBehavior().isConnectedTo(direction.getOpposite());
        }
        return false;
    }

}

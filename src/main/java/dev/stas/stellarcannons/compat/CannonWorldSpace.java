/*
 * Converts contraption-local points and directions to world coordinates through CBC's
 * compatibility transformer, using a reference position for each conversion.
 */
package dev.stas.stellarcannons.compat;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import rbasamoyai.createbigcannons.CBCCompatTransformers;

/** Converts contraption-local points and directions to world space. */
public final class CannonWorldSpace {
	private CannonWorldSpace() {}

	public static Vec3 worldPoint(Level level, Vec3 localPoint, Vec3 contraptionPos) {
		return CBCCompatTransformers.transformVec3(level, localPoint, contraptionPos);
	}

	public static Vec3 worldDirection(Level level, Vec3 localDirection, Vec3 contraptionPos) {
		// Transforms the reference point and the reference point plus the direction, then
		// subtracts, so any offset applied to both cancels out.
		return worldPoint(level, contraptionPos.add(localDirection), contraptionPos)
				.subtract(worldPoint(level, contraptionPos, contraptionPos));
	}

	public static Vec3 worldHit(Level level, BlockHitResult result) {
		// Uses the centre of the hit block as the reference position.
		return worldPoint(level, result.getLocation(), Vec3.atCenterOf(result.getBlockPos()));
	}
}

/*
 * Turns a cannon projectile's heading into a unit vector and a yaw-then-pitch quaternion.
 * direction prefers the projectile's orientation and falls back to its motion. It returns
 * Vec3.ZERO when neither vector is finite and non-zero.
 */
package dev.stas.stellarcannons.munition;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

import rbasamoyai.createbigcannons.munitions.AbstractCannonProjectile;

public final class EnergyBoltOrientation {
    public static Vec3 direction(AbstractCannonProjectile projectile) {
        Vec3 direction = projectile.getOrientation();
        if (!usable(direction)) direction = projectile.getDeltaMovement();
        return usable(direction) ? direction.normalize() : Vec3.ZERO;
    }

    public static Quaternionf rotation(Vec3 direction) {
        return new Quaternionf()
                .rotateY((float) Math.atan2(direction.x, direction.z))
                .rotateX((float) -Math.atan2(direction.y, direction.horizontalDistance()));
    }

    private static boolean usable(Vec3 vector) {
        return Double.isFinite(vector.lengthSqr()) && vector.lengthSqr() > 1.0E-8;
    }

    private EnergyBoltOrientation() {}
}

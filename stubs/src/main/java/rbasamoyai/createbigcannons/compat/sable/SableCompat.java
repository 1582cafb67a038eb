// Stand-in for Create Big Cannons' Sable support: impacts on ship contraptions. Sable is not loaded here,
// so nothing is ever called.
package rbasamoyai.createbigcannons.compat.sable;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

import rbasamoyai.createbigcannons.munitions.AbstractCannonProjectile;
import rbasamoyai.createbigcannons.munitions.ProjectileContext;

public final class SableCompat {
    public static void impactContraption(Level level, HitResult hit, AbstractCannonProjectile.ImpactResult result, ProjectileContext context) {
        throw new IllegalStateException("Sable is not loaded");
    }

    private SableCompat() {}
}

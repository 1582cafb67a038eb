/*
 * Finds the muzzle end of a mounted cannon and describes it for drawing barrel heat. findTip walks
 * from the start position along the initial facing to the last contraption block. It accepts only
 * the four listed barrel blocks and builds a frame of forward, side and up vectors with outer and
 * inner radii. Tip.center then places the muzzle point just beyond that block's center, pulled
 * back when a recoil spring animates the tip block.
 */
package dev.stas.stellarcannons;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

import rbasamoyai.createbigcannons.cannon_control.contraption.AbstractMountedCannonContraption;
import rbasamoyai.createbigcannons.cannons.autocannon.recoil_spring.AutocannonRecoilSpringBlockEntity;

public final class BarrelHeatGeometry {
    public record Tip(BlockPos block, Vec3 forward, Vec3 side, Vec3 up, double outer, double inner) {
        public Vec3 center(AbstractMountedCannonContraption cannon, float partialTick) {
            double recoil = 0;
            for (var entry : cannon.presentBlockEntities.entrySet()) {
                if (entry.getValue() instanceof AutocannonRecoilSpringBlockEntity spring
                        && spring.toAnimate.containsKey(block.subtract(entry.getKey()))) {
                    // An animate offset of 1 gives no shift; an offset of 0 gives -.5, which pulls
                    // the point back half a block.
                    recoil = (spring.getAnimateOffset(partialTick) - 1) * .5;
                    break;
                }
            }
            // .503 lies just past the block face at .5, so the point sits slightly outside the tip
            // block.
            return Vec3.atCenterOf(block).add(forward.scale(.503 + recoil));
        }
    }

    /**
     * Returns null when there is no start position, when the walk ends on a missing block, or when
     * the tip is not one of the recognised barrels. The walk is capped at 256 steps.
     */
    public static Tip findTip(AbstractMountedCannonContraption cannon) {
        var last = cannon.getStartPos();
        if (last == null)
            return null;
        var facing = cannon.initialOrientation();
        // Walk forward along the barrel to its last block.
        for (int i = 0; i < 256 && cannon.getBlocks().containsKey(last.relative(facing)); i++)
            last = last.relative(facing);
        var info = cannon.getBlocks().get(last);
        if (info == null)
            return null;
        var state = info.state();
        boolean auto = state.is(StellarContent.AUTO_BARREL.get()) || state.is(StellarContent.FIELD_AUTO_BARREL.get());
        boolean heavy = state.is(StellarContent.LASER_BARREL.get()) || state.is(StellarContent.FIELD_BARREL.get());
        if (!auto && !heavy)
            return null;
        boolean field = state.is(StellarContent.FIELD_AUTO_BARREL.get()) || state.is(StellarContent.FIELD_BARREL.get());
        var forward = Vec3.atLowerCornerOf(facing.getNormal());
        // A vertical barrel needs an up vector that is not parallel to forward; otherwise the
        // cross product for side would be zero.
        var up = facing.getAxis().isVertical() ? new Vec3(0, 0, 1) : new Vec3(0, 1, 0);
        var side = forward.cross(up).normalize();
        // Radii are in sixteenths of a block. For example, a field autocannon gives 3.5/16 + .002,
        // about .221, and its inner radius is 1.5/16.
        double outer = (auto ? (field ? 3.5 : 3) : (field ? 6 : 5)) / 16.0 + .002;
        double inner = (auto ? 1.5 : 3) / 16.0;
        return new Tip(last, forward, side, up, outer, inner);
    }

    private BarrelHeatGeometry() {
    }
}

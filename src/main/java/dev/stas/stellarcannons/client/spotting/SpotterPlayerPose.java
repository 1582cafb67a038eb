/*
 * Raises a humanoid model's arms to hold binoculars near the head while a player is using them.
 * apply picks the arm holding the item from the used hand and the main-arm side, poses it, and
 * also poses the other arm when that hand is empty. pose gets a support point for the head's
 * rotation from SpotterPose and turns its offset from the arm's pivot into rotations written
 * straight onto the model part.
 */
package dev.stas.stellarcannons.client.spotting;

import dev.stas.stellarcannons.spotting.SpotterBinocularsItem;
import dev.stas.stellarcannons.spotting.SpotterPose;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.joml.Vector3f;

public final class SpotterPlayerPose {
    private SpotterPlayerPose() {
    }

    public static boolean isLooking(LivingEntity entity) {
        return entity instanceof Player
                && entity.isUsingItem()
                && entity.getUseItem().getItem() instanceof SpotterBinocularsItem;
    }

    /**
     * Overwrites the chosen arms' rotations, replacing whatever was set on them before.
     */
    public static void apply(HumanoidModel<?> model, LivingEntity entity) {
        if (!isLooking(entity)) {
            return;
        }
        InteractionHand used = entity.getUsedItemHand();
        // The off hand uses the arm opposite the main arm, e.g. a left-handed player using the off
        // hand poses the right arm.
        HumanoidArm arm = used == InteractionHand.MAIN_HAND
                ? entity.getMainArm()
                : entity.getMainArm().getOpposite();
        pose(model, arm == HumanoidArm.RIGHT ? model.rightArm : model.leftArm, arm == HumanoidArm.RIGHT);
        InteractionHand other = used == InteractionHand.MAIN_HAND
                ? InteractionHand.OFF_HAND
                : InteractionHand.MAIN_HAND;
        // The free hand helps hold the binoculars
        if (entity.getItemInHand(other).isEmpty()) {
            pose(model, arm == HumanoidArm.RIGHT ? model.leftArm : model.rightArm, arm != HumanoidArm.RIGHT);
        }
    }

    private static void pose(HumanoidModel<?> model, ModelPart arm, boolean right) {
        ModelPart head = model.head;
        Vector3f target = SpotterPose.support(right,
                head.xRot, head.yRot, head.zRot);
        // Offset from the arm's pivot to the support point, which is given relative to the head's
        // pivot.
        Vector3f angles = SpotterPose.armAngles(
                target.x + head.x - arm.x,
                target.y + head.y - arm.y,
                target.z + head.z - arm.z);
        arm.xRot = angles.x;
        arm.yRot = angles.y;
        arm.zRot = angles.z;
    }
}

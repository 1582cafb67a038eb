// Stand-in for Minecraft 1.21.1: the biped model; setupAnim poses the head from the view and the arms at rest.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> {
    public final ModelPart head = new ModelPart(0, 0, 0);
    public final ModelPart rightArm = new ModelPart(-5, 2, 0);
    public final ModelPart leftArm = new ModelPart(5, 2, 0);

    public ModelPart getHead() { return head; }

    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        head.setRotation((float) Math.toRadians(headPitch), (float) Math.toRadians(netHeadYaw), 0);
        float swing = (float) Math.cos(limbSwing * 0.6662F) * 2.0F * limbSwingAmount * 0.5F;
        rightArm.setRotation(swing, 0, 0);
        leftArm.setRotation(-swing, 0, 0);
    }
}

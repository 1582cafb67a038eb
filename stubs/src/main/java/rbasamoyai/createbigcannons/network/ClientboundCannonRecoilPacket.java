// Stand-in for Create Big Cannons: an assembled autocannon fired; the client's copy works its recoil springs too.
package rbasamoyai.createbigcannons.network;

import net.minecraft.client.Minecraft;

import rbasamoyai.createbigcannons.cannon_control.contraption.MountedAutocannonContraption;
import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;

public record ClientboundCannonRecoilPacket(int entityId) implements RootPacket {
    @Override
    public void handleOnClient() {
        var level = Minecraft.getInstance().level;
        if (level != null && level.getEntity(entityId) instanceof PitchOrientedContraptionEntity cannon
                && cannon.getContraption() instanceof MountedAutocannonContraption autocannon) autocannon.recoil();
    }
}

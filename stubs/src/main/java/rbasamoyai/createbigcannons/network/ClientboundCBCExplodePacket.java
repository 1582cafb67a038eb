// Stand-in for Create Big Cannons: an explosion shown on a client.
package rbasamoyai.createbigcannons.network;

import java.util.List;

import net.minecraft.core.BlockPos;

public record ClientboundCBCExplodePacket(double x, double y, double z, float blockPower, float entityPower, List<BlockPos> toBlow,
        float knockbackX, float knockbackY, float knockbackZ, ExplosionType type) implements RootPacket {
    public enum ExplosionType { SHELL, SHELL_NO_EFFECTS }
}

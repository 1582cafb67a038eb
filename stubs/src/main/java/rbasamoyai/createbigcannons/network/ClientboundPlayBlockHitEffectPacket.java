// Stand-in for Create Big Cannons: the debris and sound of a projectile hitting a block.
package rbasamoyai.createbigcannons.network;

import net.minecraft.world.level.block.state.BlockState;

public record ClientboundPlayBlockHitEffectPacket(BlockState state, double x, double y, double z, double dx, double dy, double dz) implements RootPacket {
}

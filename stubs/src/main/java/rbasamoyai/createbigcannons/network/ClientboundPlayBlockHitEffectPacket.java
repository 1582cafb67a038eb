// Stand-in for Create Big Cannons: the debris and sound of a projectile hitting a block.
package rbasamoyai.createbigcannons.network;

public record ClientboundPlayBlockHitEffectPacket() implements RootPacket {
}

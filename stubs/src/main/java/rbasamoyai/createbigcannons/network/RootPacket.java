// Stand-in for Create Big Cannons: a packet of the mod.
package rbasamoyai.createbigcannons.network;

import net.minecraft.network.protocol.Packet;

public interface RootPacket extends Packet {
}

// Stand-in for NeoForge: where a received payload came from.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The receiving client's player for payloads to a client; the sender for payloads to the server. */
    Player player();
}

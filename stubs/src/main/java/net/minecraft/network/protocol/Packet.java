// Stand-in for Minecraft 1.21.1: a packet that acts when the client receives it.
package net.minecraft.network.protocol;

public interface Packet {
    default void handleOnClient() {}
}

// Stand-in for Minecraft 1.21.1: a player's connection on the server. Every packet sent is kept, and
// handed to the player's client when one is connected (only the local player's, in single player).
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class ServerGamePacketListenerImpl {
    public final List<Object> sent = new ArrayList<>();
    private Consumer<Object> client;

    public void connectClient(Consumer<Object> client) { this.client = client; }

    public void send(Object packet) {
        sent.add(packet);
        if (client != null) client.accept(packet);
    }

    /** Packets of one kind sent so far, oldest first. */
    public <T> List<T> sent(Class<T> kind) {
        return sent.stream().filter(kind::isInstance).map(kind::cast).toList();
    }
}

// Stand-in for Minecraft 1.21.1: the client's connection; sends to the server and handles what the server sends.
package net.minecraft.client.multiplayer;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.util.RandomSource;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class ClientPacketListener {
    private final Consumer<Object> server;
    /**
     * A fixed seed makes particle spread the same on every run, unlike Minecraft's unseeded
     * source.
     */
    private final RandomSource random = RandomSource.create(7L);

    public ClientPacketListener(Consumer<Object> server) { this.server = server; }

    public void send(Object packet) { server.accept(packet); }

    public void handle(Object packet) {
        Minecraft mc = Minecraft.getInstance();
        switch (packet) {
            case ClientboundCustomPayloadPacket p -> NetworkRegistry.handle(p.id(), p.data(), true, mc.player);
            case ClientboundSystemChatPacket p -> { if (p.overlay()) mc.overlayMessage = p.content(); else mc.chat.add(p.content()); }
            // Position, pitch and seed from the packet are dropped; Minecraft plays the sound at
            // that place and pitch.
            case ClientboundSoundPacket p -> mc.getSoundManager().play(new SimpleSoundInstance(p.sound(), p.volume()));
            case ClientboundLevelParticlesPacket p -> particles(mc, p);
            case net.minecraft.network.protocol.Packet p -> p.handleOnClient();
            default -> { }
        }
    }

    /** Count 0 is one particle moving by the offset times speed; otherwise count particles spread by the offset. */
    private void particles(Minecraft mc, ClientboundLevelParticlesPacket p) {
        if (mc.level == null) return;
        if (p.count() == 0) {
            mc.level.addParticle(p.particle(), p.x(), p.y(), p.z(), p.dx() * p.speed(), p.dy() * p.speed(), p.dz() * p.speed());
            return;
        }
        for (int i = 0; i < p.count(); i++) {
            mc.level.addParticle(p.particle(), p.x() + random.nextGaussian() * p.dx(), p.y() + random.nextGaussian() * p.dy(), p.z() + random.nextGaussian() * p.dz(),
                random.nextGaussian() * p.speed(), random.nextGaussian() * p.speed(), random.nextGaussian() * p.speed());
        }
    }
}

// Stand-in for Minecraft 1.21.1: the client's own player.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ClientLevel level, GameProfile profile) { super(level, profile); }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        Minecraft mc = Minecraft.getInstance();
        if (actionBar) mc.overlayMessage = message; else mc.chat.add(message);
    }
}

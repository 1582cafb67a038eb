// Stand-in for Minecraft 1.21.1: a player as the client sees it.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class AbstractClientPlayer extends Player {
    public AbstractClientPlayer(ClientLevel level, GameProfile profile) { super(level, profile); }

    /** Other players' messages never reach this client. */
    @Override public void displayClientMessage(Component message, boolean actionBar) {}
}

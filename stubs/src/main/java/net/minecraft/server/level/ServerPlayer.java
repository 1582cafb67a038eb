// Stand-in for Minecraft 1.21.1: a player on the server.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    private final MinecraftServer server;
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    private int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    @Override public MinecraftServer getServer() { return server; }
    /**
     * Whatever was last set, from 0; the game reads it from the server's operator list.
     */
    public int getPermissionLevel() { return permissionLevel; }
    public void setPermissionLevel(int level) { this.permissionLevel = level; }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        connection.send(new ClientboundSystemChatPacket(message, actionBar));
    }

    public void sendSystemMessage(Component message) { displayClientMessage(message, false); }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, getDisplayName().getString(), permissionLevel, this::sendSystemMessage);
    }

    /**
     * The game adds team formatting and hover text; here it is the bare name.
     */
    public Component getDisplayName() { return Component.literal(getGameProfile().getName()); }

    /** Moves the player to another dimension at a point, as a portal or command does. */
    public void teleportTo(ServerLevel level, double x, double y, double z) {
        if (level() != level) setLevel(level);
        setPos(x, y, z);
        setOldPosAndRot();
    }
}

// Stand-in for Minecraft 1.21.1: who runs a command, with their permission level and where replies go.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final Entity entity;
    private final String name;
    private final int permissionLevel;
    private final Consumer<Component> output;

    public CommandSourceStack(MinecraftServer server, Entity entity, String name, int permissionLevel, Consumer<Component> output) {
        this.server = server;
        this.entity = entity;
        this.name = name;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    public boolean hasPermission(int level) { return permissionLevel >= level; }

    /** Replies to the source; with broadcast set, other operators are told too. */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) {
        Component text = message.get();
        output.accept(text);
        // No game rule is checked before the operator notice here, unlike Minecraft, where
        // sendCommandFeedback can withhold it.
        if (broadcast && server != null) {
            Component notice = Component.translatable("chat.type.admin", name, text).withStyle(ChatFormatting.GRAY);
            for (ServerPlayer player : server.getPlayerList().getPlayers())
                if (player != entity && player.getPermissionLevel() >= 2) player.sendSystemMessage(notice);
        }
    }

    public void sendFailure(Component message) {
        output.accept(Component.empty().append(message).withStyle(ChatFormatting.RED));
    }
}

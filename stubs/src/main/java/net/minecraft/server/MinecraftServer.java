// Stand-in for Minecraft 1.21.1: the integrated server of single player.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final Scoreboard scoreboard = new Scoreboard();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Commands commands = new Commands();
    private int tickCount;

    public MinecraftServer() {
        // Only these two levels exist here; the game also makes the end.
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, new Level.Storage(scoreboard)));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, new Level.Storage(scoreboard)));
    }

    public PlayerList getPlayerList() { return playerList; }
    public Scoreboard getScoreboard() { return scoreboard; }
    public Commands getCommands() { return commands; }
    public int getTickCount() { return tickCount; }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }

    /** One server tick: game time, entities, then the tick counter. */
    public void tickLevels() {
        for (ServerLevel level : levels.values()) {
            level.storage().gameTime++;
            level.tickEntities();
            for (var player : level.players()) { player.setOldPosAndRot(); player.tick(); }
        }
        // Counted after the levels tick; the game counts before ticking them.
        tickCount++;
    }
}

// Stand-in for Minecraft 1.21.1: teams and their members.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new HashMap<>();
    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

    public PlayerTeam addPlayerTeam(String name) { return teams.computeIfAbsent(name, k -> new PlayerTeam()); }
    /**
     * Unlike the game, the team's member list stays unchanged.
     */
    public void addPlayerToTeam(String player, PlayerTeam team) { teamsByPlayer.put(player, team); }
    public PlayerTeam getPlayersTeam(String player) { return teamsByPlayer.get(player); }
}

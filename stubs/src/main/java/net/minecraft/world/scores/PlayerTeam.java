// Stand-in for Minecraft 1.21.1: a named team of players.
package net.minecraft.world.scores;

public class PlayerTeam extends Team {
    private final String name;

    public PlayerTeam(String name) { this.name = name; }

    @Override public String getName() { return name; }
}

// Stand-in for Minecraft 1.21.1: a team of players.
package net.minecraft.world.scores;

public class PlayerTeam extends Team {
}

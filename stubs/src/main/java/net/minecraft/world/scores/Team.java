// Stand-in for Minecraft 1.21.1: a scoreboard team.
package net.minecraft.world.scores;

public abstract class Team {
    /** Teams are allied only with themselves. */
    public boolean isAlliedTo(Team other) { return other != null && this == other; }
}

// Stand-in for NeoForge: an action a tool item may perform.
package net.neoforged.neoforge.common;

public record ItemAbility() {
}

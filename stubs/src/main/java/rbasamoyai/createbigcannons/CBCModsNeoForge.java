// Stand-in for Create Big Cannons: the optional mods it supports; none of them is loaded here.
package rbasamoyai.createbigcannons;

public enum CBCModsNeoForge {
    SABLE;

    public boolean isLoaded() { return false; }
}

// Stand-in for Minecraft 1.21.1: the particles video setting.
package net.minecraft.client;

public enum ParticleStatus { ALL, DECREASED, MINIMAL }

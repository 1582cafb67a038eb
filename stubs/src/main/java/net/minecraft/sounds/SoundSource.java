// Stand-in for Minecraft 1.21.1: sound volume categories.
package net.minecraft.sounds;

public enum SoundSource { BLOCKS }

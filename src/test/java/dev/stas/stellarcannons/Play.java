package dev.stas.stellarcannons;

import java.util.List;

import net.minecraft.network.chat.Component;

import standin.Game;

/** Drives the stand-in game as a player would. */
final class Play {
    static final Game GAME = Game.get();

    /** Types a chat line, lets a tick pass, and returns the chat lines that appeared. */
    static List<String> type(String line) {
        int seen = GAME.minecraft.chat.size();
        GAME.chat(line);
        GAME.tick();
        return GAME.minecraft.chat.subList(seen, GAME.minecraft.chat.size()).stream().map(Component::getString).toList();
    }

    private Play() {}
}

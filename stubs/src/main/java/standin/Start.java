// Starts the stand-in single-player game with the mods on the class path, and reads chat lines from
// stdin as the local player (an operator) types them; what the player sees in chat and above the
// hotbar is printed.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.network.chat.Component;

public final class Start {
    public static void main(String[] args) throws Exception {
        Game game = Game.get();
        System.out.println("Loaded " + game.loader.mods.stream().map(m -> m.getModId()).toList() + "; single player started. Type chat lines or /commands; end with EOF.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            int seen = game.minecraft.chat.size();
            game.minecraft.overlayMessage = null;
            game.chat(line.strip());
            game.tick();
            for (Component message : game.minecraft.chat.subList(seen, game.minecraft.chat.size())) System.out.println(message.getString());
            if (game.minecraft.overlayMessage != null) System.out.println("[action bar] " + game.minecraft.overlayMessage.getString());
        }
    }

    private Start() {}
}

// Stand-in for Minecraft 1.21.1: the client: its level, player, options, open screen and subsystems.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;

/**
 * Chat lines and the action bar message are plain fields here rather than the game's GUI overlay.
 */
public class Minecraft {
    private static Minecraft instance;

    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    public final Options options = new Options();
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer();
    /** Chat lines and the action bar message, as shown. */
    public final List<Component> chat = new ArrayList<>();
    public Component overlayMessage;
    private final SoundManager soundManager = new SoundManager();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final Window window;
    private ClientPacketListener connection;
    private boolean paused;

    public Minecraft(Window window) {
        this.window = window;
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }

    public Window getWindow() { return window; }
    public SoundManager getSoundManager() { return soundManager; }
    public RenderBuffers renderBuffers() { return renderBuffers; }
    public BlockRenderDispatcher getBlockRenderer() { return blockRenderer; }
    public ClientPacketListener getConnection() { return connection; }
    public void setConnection(ClientPacketListener connection) { this.connection = connection; }
    public boolean isPaused() { return paused; }

    /** Opens a screen (or closes it with null); a pausing screen pauses single player. Opening one releases held keys. */
    public void setScreen(Screen next) {
        if (screen != null) screen.removed();
        // Only the attack, use and shift bindings are released, where Minecraft releases every key
        // mapping.
        if (next != null) for (KeyMapping key : new KeyMapping[] {options.keyAttack, options.keyUse, options.keyShift}) key.setDown(false);
        screen = next;
        if (next != null) next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        // Any pausing screen pauses, with none of Minecraft's checks for a single player world.
        paused = next != null && next.isPauseScreen();
    }
}

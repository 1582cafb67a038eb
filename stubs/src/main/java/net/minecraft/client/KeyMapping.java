// Stand-in for Minecraft 1.21.1 with NeoForge's key extension: a bindable key or mouse button,
// held state and queued clicks.
package net.minecraft.client;

import net.minecraft.network.chat.Component;

public class KeyMapping {
    private final boolean mouse;
    private final int code;
    private boolean down;
    private int clickCount;

    /** mouse: a mouse button (GLFW button number); otherwise a keyboard key (GLFW key code). */
    public KeyMapping(boolean mouse, int code) {
        this.mouse = mouse;
        this.code = code;
    }

    public boolean isMouse() { return mouse; }
    public int getCode() { return code; }
    public boolean isDown() { return down; }
    public void setDown(boolean down) { this.down = down; }
    public void click() { clickCount++; }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean matches(int key, int scanCode) { return !mouse && key == code; }
    public boolean matchesMouse(int button) { return mouse && button == code; }
    /** No key modifiers or conflict contexts are bound here, so the mapping is always active. */
    public boolean isConflictContextAndModifierActive() { return true; }

    public Component getTranslatedKeyMessage() {
        if (mouse) return Component.translatable(switch (code) { case 0 -> "key.mouse.left"; case 1 -> "key.mouse.right"; case 2 -> "key.mouse.middle"; default -> "key.mouse"; }, code + 1);
        return Component.literal(code == 340 ? "Left Shift" : String.valueOf((char) code));
    }
}

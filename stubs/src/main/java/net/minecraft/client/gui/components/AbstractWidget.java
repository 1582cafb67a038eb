// Stand-in for Minecraft 1.21.1: a GUI widget with bounds, message, hover and focus.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public abstract class AbstractWidget {
    private int x, y;
    protected int width, height;
    private Component message;
    public boolean active = true, visible = true;
    protected boolean isHovered;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }
    /**
     * The tooltip is dropped here, where Minecraft keeps it and shows it on hover.
     */
    public void setTooltip(Tooltip tooltip) {}
    public boolean isFocused() { return focused; }
    public void setFocused(boolean focused) { this.focused = focused; }
    public boolean isHoveredOrFocused() { return isHovered || focused; }

    public boolean isMouseOver(double mx, double my) {
        return active && visible && mx >= x && my >= y && mx < x + width && my < y + height;
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        // Hover ignores the scissor area, while Minecraft counts a point outside it as not
        // hovered.
        isHovered = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        renderWidget(graphics, mouseX, mouseY, partialTick);
    }

    protected abstract void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    /**
     * No click sound plays on a hit, unlike Minecraft, which plays the button click sound.
     */
    public boolean mouseClicked(double mx, double my, int button) {
        if (button != 0 || !isMouseOver(mx, my)) return false;
        onClick(mx, my);
        return true;
    }

    public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        if (button != 0 || !active || !visible) return false;
        onDrag(mx, my, dx, dy);
        return true;
    }

    public boolean mouseReleased(double mx, double my, int button) {
        if (button != 0) return false;
        onRelease(mx, my);
        return true;
    }

    public boolean mouseScrolled(double mx, double my, double deltaX, double deltaY) { return false; }
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) { return false; }

    public void onClick(double mx, double my) {}
    protected void onDrag(double mx, double my, double dx, double dy) {}
    public void onRelease(double mx, double my) {}

    protected MutableComponent createNarrationMessage() { return Component.translatable("gui.narrate.button", getMessage()); }
    public Component narration() { return createNarrationMessage(); }
}

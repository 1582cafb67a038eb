// Stand-in for Minecraft 1.21.1: a GUI screen holding widgets; input goes to the widget under the mouse or in focus.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private AbstractWidget focused, dragging;

    protected Screen(Component title) { this.title = title; }

    public List<AbstractWidget> children() { return List.copyOf(widgets); }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        focused = null;
        init();
    }

    protected void init() {}
    public void removed() {}
    public boolean isPauseScreen() { return true; }
    public void onClose() { minecraft.setScreen(null); }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(graphics, mouseX, mouseY, partialTick);
        for (AbstractWidget widget : List.copyOf(widgets)) widget.render(graphics, mouseX, mouseY, partialTick);
    }

    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}

    private void focus(AbstractWidget widget) {
        if (focused != null) focused.setFocused(false);
        focused = widget;
        if (widget != null) widget.setFocused(true);
    }

    public boolean mouseClicked(double mx, double my, int button) {
        for (AbstractWidget widget : List.copyOf(widgets)) {
            if (widget.mouseClicked(mx, my, button)) {
                if (minecraft.screen == this) focus(widget);
                if (button == 0) dragging = widget;
                return true;
            }
        }
        return false;
    }

    public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        return dragging != null && dragging.mouseDragged(mx, my, button, dx, dy);
    }

    public boolean mouseReleased(double mx, double my, int button) {
        AbstractWidget released = dragging;
        dragging = null;
        return released != null && released.mouseReleased(mx, my, button);
    }

    public boolean mouseScrolled(double mx, double my, double deltaX, double deltaY) {
        // Every widget is offered the scroll wherever the mouse is, while Minecraft offers it only
        // to the child under the mouse.
        for (AbstractWidget widget : List.copyOf(widgets)) if (widget.mouseScrolled(mx, my, deltaX, deltaY)) return true;
        return false;
    }

    /** Escape closes the screen; other keys go to the focused widget. */
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Escape always closes and Tab moves no focus here; Minecraft checks shouldCloseOnEsc
        // first and moves focus with Tab and the arrows.
        if (keyCode == 256) { onClose(); return true; }
        return focused != null && focused.keyPressed(keyCode, scanCode, modifiers);
    }
}

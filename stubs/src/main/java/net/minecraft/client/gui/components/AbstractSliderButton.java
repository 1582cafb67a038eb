// Stand-in for Minecraft 1.21.1: a slider whose value (0..1) follows clicks along it.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Arrow keys do not move this slider, where Minecraft's steps its value with left and right; only
 * clicks and drags set it.
 */
public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();
    protected abstract void applyValue();

    @Override public void onClick(double mx, double my) { setValueFromMouse(mx); }
    @Override protected void onDrag(double mx, double my, double dx, double dy) { setValueFromMouse(mx); }

    private void setValueFromMouse(double mx) { setValue((mx - (getX() + 4)) / (width - 8)); }

    private void setValue(double next) {
        double old = value;
        value = Math.max(0, Math.min(1, next));
        if (old != value) applyValue();
        updateMessage();
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(getX(), getY(), getX() + width, getY() + height, 0xFF000000);
        int knob = getX() + (int) (value * (width - 8));
        graphics.fill(knob, getY(), knob + 8, getY() + height, 0xFFC0C0C0);
    }
}

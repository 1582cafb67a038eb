// Stand-in for Minecraft 1.21.1: a clickable button.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class Button extends AbstractWidget {
    @FunctionalInterface public interface OnPress { void onPress(Button button); }
    @FunctionalInterface public interface CreateNarration { MutableComponent createNarrationMessage(Supplier<MutableComponent> defaultNarration); }

    public static final CreateNarration DEFAULT_NARRATION = Supplier::get;

    protected final OnPress onPress;
    protected final CreateNarration createNarration;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration createNarration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
        this.createNarration = createNarration;
    }

    public void onPress() { onPress.onPress(this); }

    @Override public void onClick(double mx, double my) { onPress(); }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Enter, space and keypad enter press a focused, active button.
        if (!active || !visible || !isFocused() || keyCode != 257 && keyCode != 32 && keyCode != 335) return false;
        onPress();
        return true;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Draws a solid grey box with no sprite or label, where Minecraft draws the button texture
        // and its centred message.
        graphics.fill(getX(), getY(), getX() + width, getY() + height, active ? 0xFF6F6F6F : 0xFF2F2F2F);
    }

    @Override
    protected MutableComponent createNarrationMessage() { return createNarration.createNarrationMessage(super::createNarrationMessage); }
}

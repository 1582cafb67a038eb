/*
 * Shows a client-side calibration panel for the percent powers carried by an Open packet and sends
 * the chosen values back in an Apply packet. open rejects invalid packets before anything appears,
 * and init then lays out the sliders and brass buttons. The layout depends on the packet's heavy
 * flag, which also adds a third slider. Each PowerSlider snaps its value to
 * CalibrationSettings.STEP. submit sends at most one Apply per screen and then closes it.
 */
package dev.stas.stellarcannons.client.calibration;

import com.simibubi.create.foundation.gui.AllGuiTextures;

import dev.stas.stellarcannons.calibration.CalibrationPackets;
import dev.stas.stellarcannons.calibration.CalibrationSettings;

import net.createmod.catnip.gui.UIRenderHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.Mth;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

/** Calibration screen with sliders for direct, secondary and (heavy only) blast damage power. */
public final class CalibrationScreen extends Screen {
    /**
     * Supplies the starting percents, the clipboard percents, the heavy flag and the token that
     * submit echoes back.
     */
    private final CalibrationPackets.Open packet;
    /**
     * blastDamage is only assigned for heavy packets, so every later use checks it for null.
     */
    private PowerSlider direct, secondary, blastDamage;
    /**
     * Computed in init and read again by renderBackground, so both must agree after every layout
     * pass.
     */
    private int left, top, panelWidth, panelHeight, scopeY, actionsY;
    /**
     * Set by the first submit so that a second click on Copy or Apply cannot send another packet.
     */
    private boolean submitted;

    private CalibrationScreen(CalibrationPackets.Open packet) {
        super(Component.translatable("calibration.stellarcannons.title"));
        this.packet = packet;
    }

    public static void open(CalibrationPackets.Open packet) {
        // A packet whose percents fail validation silently leaves the current screen in place.
        if (!CalibrationSettings.valid(packet.directPercent(), packet.secondaryPercent(), packet.blastDamagePercent(), packet.heavy())) return;
        Minecraft.getInstance().setScreen(new CalibrationScreen(packet));
    }

    @Override
    protected void init() {
        // When init runs again, as on a window resize, the old sliders still hold the player's
        // unsaved edits, so their values are kept; on the first pass the fields are null and the
        // packet's values are used.
        int direct0 = direct == null ? packet.directPercent() : direct.percent();
        int secondary0 = secondary == null ? packet.secondaryPercent() : secondary.percent();
        int blast0 = blastDamage == null ? packet.blastDamagePercent() : blastDamage.percent();
        // Caps the panel at 350 pixels and leaves 8 pixels on each side of narrow windows, e.g.
        // width 300 gives panelWidth 284 and left 8.
        panelWidth = Math.min(350, width - 16);
        panelHeight = packet.heavy() ? 236 : 220;
        left = (width - panelWidth) / 2;
        // Keeps the panel's top at least 2 pixels down when the window is shorter than the panel.
        top = Math.max(2, (height - panelHeight) / 2);
        int sliderW = panelWidth - 28;
        // Heavy panels pack three sliders closer together, while other panels spread two sliders
        // over a shorter panel.
        int directTop = packet.heavy() ? 47 : 53;
        int secondaryTop = packet.heavy() ? 87 : 99;
        scopeY = packet.heavy() ? 159 : 131;
        actionsY = packet.heavy() ? 183 : 164;
        direct = addRenderableWidget(new PowerSlider(left + 14, top + directTop, sliderW, direct0, CalibrationSettings.MAX,
            Component.translatable("calibration.stellarcannons.direct")));
        // The second slider's maximum and label both depend on the heavy flag.
        secondary = addRenderableWidget(new PowerSlider(left + 14, top + secondaryTop, sliderW, secondary0, CalibrationSettings.maximumSecondary(packet.heavy()),
            Component.translatable(packet.heavy() ? "calibration.stellarcannons.explosion" : "calibration.stellarcannons.blocks")));
        if (packet.heavy()) {
            blastDamage = addRenderableWidget(new PowerSlider(left + 14, top + 127, sliderW, blast0,
                CalibrationSettings.MAX_BLAST_DAMAGE, Component.translatable("calibration.stellarcannons.blast_damage")));
            blastDamage.setTooltip(Tooltip.create(Component.translatable("calibration.stellarcannons.blast_damage_hint")));
        }

        // Three buttons share the slider width with two gaps; for sliderW 322, buttonW is
        // (322-8)/3 = 104, and Reset takes 322-208-8 = 106 to absorb the rounding remainder.
        int gap = 4, buttonW = (sliderW - gap * 2) / 3;
        addRenderableWidget(new BrassButton(left + 14, top + actionsY, buttonW, 20, Component.translatable("calibration.stellarcannons.copy"),
            b -> submit(true)));
        BrassButton paste = addRenderableWidget(new BrassButton(left + 14 + buttonW + gap, top + actionsY, buttonW, 20,
            Component.translatable("calibration.stellarcannons.paste"), b -> {
                // Goes through setPercent, which leaves a slider unchanged if its clipboard value
                // is not valid for its maximum.
                direct.setPercent(packet.clipboardDirect());
                secondary.setPercent(packet.clipboardSecondary());
                if (blastDamage != null) blastDamage.setPercent(packet.clipboardBlastDamage());
            }));
        // Paste is only enabled when the whole clipboard set passes the same validation used in
        // open.
        paste.active = CalibrationSettings.valid(packet.clipboardDirect(), packet.clipboardSecondary(),
            packet.clipboardBlastDamage(), packet.heavy());
        paste.setTooltip(Tooltip.create(Component.translatable("calibration.stellarcannons.clipboard_hint")));
        addRenderableWidget(new BrassButton(left + 14 + (buttonW + gap) * 2, top + actionsY, sliderW - buttonW * 2 - gap * 2, 20,
            Component.translatable("calibration.stellarcannons.reset"), b -> {
                // Each slider only accepts 100 if it passes that slider's own validation against
                // its maximum.
                direct.setPercent(100); secondary.setPercent(100);
                if (blastDamage != null) blastDamage.setPercent(100);
            }));

        // The Cancel and Apply row sits 25 pixels below the action row; for sliderW 322, wide is
        // 159 and Apply gets 322-159-4 = 159.
        int buttonY = top + actionsY + 25, wide = (sliderW - gap) / 2;
        addRenderableWidget(new BrassButton(left + 14, buttonY, wide, 20, Component.translatable("gui.cancel"), b -> onClose()));
        addRenderableWidget(new BrassButton(left + 14 + wide + gap, buttonY, sliderW - wide - gap, 20,
            Component.translatable("calibration.stellarcannons.apply"), b -> submit(false)));
    }

    /**
     * Copy passes true and Apply passes false, and both send the sliders' current snapped
     * percents.
     */
    private void submit(boolean copyOnlyRequest) {
        if (submitted) return;
        submitted = true;
        // Non-heavy screens have no blast slider, so they send 100 in that field.
        PacketDistributor.sendToServer(new CalibrationPackets.Apply(packet.token(), direct.percent(), secondary.percent(),
            blastDamage == null ? 100 : blastDamage.percent(), copyOnlyRequest));
        onClose();
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(graphics, mouseX, mouseY, partialTick);
        // Adds a translucent black tint over the default background before the panel frame is
        // drawn.
        graphics.fill(0, 0, width, height, 0x66000000);
        frame(graphics, left, top, panelWidth, panelHeight, false);
        graphics.drawCenteredString(font, title, width / 2, top + (packet.heavy() ? 9 : 11), 0xFFF4DFB1);
        graphics.drawCenteredString(font, Component.translatable(packet.heavy()
            ? "calibration.stellarcannons.heavy" : "calibration.stellarcannons.auto"), width / 2, top + (packet.heavy() ? 22 : 26), 0xFFCFBDA2);
        // Labels are drawn 11 pixels above each slider's top, so they follow whatever positions
        // init chose.
        graphics.drawString(font, direct.label, left + 14, direct.getY() - 11, 0xFFEFDAB7, false);
        graphics.drawString(font, secondary.label, left + 14, secondary.getY() - 11, 0xFFEFDAB7, false);
        if (blastDamage != null) graphics.drawString(font, blastDamage.label, left + 14, blastDamage.getY() - 11, 0xFFEFDAB7, false);

        graphics.drawWordWrap(font, Component.translatable("calibration.stellarcannons.scope"), left + 14, top + scopeY,
            panelWidth - 28, 0xFFCBBB9E);
    }

    /**
     * Nests four fills: a dark outline, a brass border that brightens when active, an inner dark
     * ring and a deep fill, which leaves a 4-pixel border that widget contents stay inside.
     */
    private static void frame(GuiGraphics g, int x, int y, int w, int h, boolean active) {
        g.fill(x, y, x + w, y + h, 0xFF55361F);
        g.fill(x + 1, y + 1, x + w - 1, y + h - 1, active ? 0xFFFFE29A : 0xFFD0A362);
        g.fill(x + 3, y + 3, x + w - 3, y + h - 3, 0xFF79502E);
        g.fill(x + 4, y + 4, x + w - 4, y + h - 4, 0xFF281B17);
    }

    private static final class PowerSlider extends AbstractSliderButton {
        private final Component label;
        private final int maximum;

        private PowerSlider(int x, int y, int width, int percent, int maximum, Component label) {
            // Height is fixed at 25, and the starting position is the fraction percent/maximum.
            super(x, y, width, 25, Component.empty(), (double) percent / maximum);
            this.label = label;
            this.maximum = maximum;
            updateMessage();
        }

        /**
         * Rounds to the nearest STEP; for example, with a maximum of 200 and a step of 10, value
         * 0.52 gives 10.4, which rounds to 10 and returns 100.
         */
        int percent() { return (int) Math.round(value * maximum / CalibrationSettings.STEP) * CalibrationSettings.STEP; }

        void setPercent(int value) {
            // Rejected values leave both the position and the text unchanged.
            if (!CalibrationSettings.valid(value, maximum)) return;
            this.value = (double) value / maximum;
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            setMessage(Component.literal(percent() + "%"));
        }

        @Override
        protected void applyValue() {
            // Snaps the raw position to the stepped percent so that the knob lands on a step
            // instead of between steps.
            value = (double) percent() / maximum;
        }

        @Override
        public void onClick(double mouseX, double mouseY) { setValueFromKnob(mouseX); }

        @Override
        protected void onDrag(double mouseX, double mouseY, double dragX, double dragY) { setValueFromKnob(mouseX); }

        /** Maps the cursor over the knob's travel drawn below, so the knob's centre follows the cursor. */
        private void setValueFromKnob(double mouseX) {
            // The knob widens with its text, with a minimum of 24 pixels, using the same formula
            // as renderWidget so that the mapping matches the drawing.
            int knobWidth = Math.max(24, Minecraft.getInstance().font.width(getMessage()) + 6);
            // Travel starts 7 pixels in and spans width-knobWidth-14; for width 322 and knob 24, a
            // cursor at getX()+161 gives (161-7-12)/284 = 0.5.
            value = Math.clamp((mouseX - getX() - 7 - knobWidth / 2.0) / (width - knobWidth - 14), 0, 1);
            applyValue();
            updateMessage();
        }

        @Override
        public boolean mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
            // Returning false when the cursor is elsewhere lets other widgets receive the scroll.
            if (!isMouseOver(mouseX, mouseY)) return false;
            // Moves one step per scroll event in the direction of deltaY's sign, clamped to the
            // range 0 to maximum.
            setPercent(Mth.clamp(percent() + (int) Math.signum(deltaY) * CalibrationSettings.STEP, 0, maximum));
            return true;
        }

        @Override
        public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
            // Every key but the right and left arrows keeps the default handling.
            if (keyCode != GLFW.GLFW_KEY_LEFT && keyCode != GLFW.GLFW_KEY_RIGHT) return super.keyPressed(keyCode, scanCode, modifiers);
            // Right raises and left lowers the value by one step, and the keypress is consumed
            // even at either end.
            setPercent(Mth.clamp(percent() + (keyCode == GLFW.GLFW_KEY_RIGHT ? 1 : -1) * CalibrationSettings.STEP, 0, maximum));
            return true;
        }

        @Override
        public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            frame(graphics, getX(), getY(), width, height, isHoveredOrFocused());
            // Clips the tiled bar texture to the frame's interior.
            graphics.enableScissor(getX() + 4, getY() + 4, getX() + width - 4, getY() + height - 4);
            AllGuiTextures bar = AllGuiTextures.VALUE_SETTINGS_BAR;
            // Tiles overlap by one pixel, and the stride never drops below 1, so the loop always
            // advances.
            for (int x = getX() + 4; x < getX() + width - 4; x += Math.max(1, bar.getWidth() - 1))
                bar.render(graphics, x, getY() + 8);
            graphics.disableScissor();
            Font font = Minecraft.getInstance().font;
            int knobWidth = Math.max(24, font.width(getMessage()) + 6);
            int usable = width - knobWidth - 14;
            // Uses the same usable travel as setValueFromKnob, so a value of 1 puts the knob flush
            // with the right inset.
            int knob = getX() + 7 + Mth.floor(value * usable);
            int knobY = getY() + 5;
            graphics.pose().pushPose();
            // Each z step lifts the caps, the fill and the text in turn above the bar.
            graphics.pose().translate(0, 0, 1);
            AllGuiTextures.VALUE_SETTINGS_CURSOR_LEFT.render(graphics, knob - 3, knobY);
            UIRenderHelper.drawStretched(graphics, knob, knobY, knobWidth, 14, 0, AllGuiTextures.VALUE_SETTINGS_CURSOR);
            AllGuiTextures.VALUE_SETTINGS_CURSOR_RIGHT.render(graphics, knob + knobWidth, knobY);
            graphics.pose().translate(0, 0, 1);
            graphics.fill(knob, knobY + 2, knob + knobWidth, knobY + 12, 0xFFCEA05A);
            graphics.pose().translate(0, 0, 1);
            graphics.drawString(font, getMessage(), knob + (knobWidth - font.width(getMessage())) / 2,
                knobY + 3, 0xFF38241A, false);
            graphics.pose().popPose();
        }

        @Override
        protected MutableComponent createNarrationMessage() {
            // Narration joins the label and the percent text, for example a label followed by ":
            // 100%".
            return Component.translatable("gui.narrate.slider", label.copy().append(": ").append(getMessage()));
        }
    }

    private static final class BrassButton extends Button {
        BrassButton(int x, int y, int width, int height, Component label, OnPress action) {
            super(x, y, width, height, label, action, DEFAULT_NARRATION);
        }

        @Override
        public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            // The highlighted border only appears on buttons that can be pressed.
            frame(graphics, getX(), getY(), width, height, active && isHoveredOrFocused());
            // Inactive buttons get a darker fill and a lighter text colour, for example Paste when
            // the clipboard is invalid.
            graphics.fill(getX() + 4, getY() + 4, getX() + width - 4, getY() + height - 4, active ? 0xFFB68A53 : 0xFF695642);
            Font font = Minecraft.getInstance().font;
            graphics.drawString(font, getMessage(), getX() + (width - font.width(getMessage())) / 2,
                getY() + (height - 8) / 2, active ? 0xFF28190F : 0xFFA49278, false);
        }
    }
}

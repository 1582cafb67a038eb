/*
 * Lets the player edit the spotter's sound toggle, ping volume, marker size and initial zoom, and
 * saves them through SpotterPreferences. Edits stay in this screen's fields and widgets until
 * Apply calls SpotterPreferences.save. If the save succeeds, SpotterClient.applyPreferences runs
 * and the screen closes. If it fails, the screen stays open and an error replaces the hint text.
 * When init runs again, as it does on a window resize, it reads values back from the old sliders
 * so unsaved edits survive the rebuild. Sliders snap to whole steps and, like the buttons, are
 * drawn with the shared brass frame.
 */
package dev.stas.stellarcannons.client.spotting;

import com.simibubi.create.foundation.gui.AllGuiTextures;

import dev.stas.stellarcannons.spotting.SpotterPreferences;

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
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import org.lwjgl.glfw.GLFW;

public final class SpotterSettingsScreen extends Screen {
	/**
	 * Panel height in pixels; the bottom button row ends at top + 225, inside the frame's 4-pixel
	 * border.
	 */
	private static final int PANEL_HEIGHT = 234;

	/**
	 * Pending sound flag, read from stored preferences once at construction; because it is a
	 * field, it survives init rebuilds and is written only by apply.
	 */
	private boolean sound = SpotterPreferences.soundEnabled();
	/**
	 * Set when saving fails and cleared by Reset; it switches the text under the sliders to the
	 * error message and colour.
	 */
	private boolean saveFailed;
	private SettingSlider volume;
	private SettingSlider markerScale;
	private SettingSlider initialZoom;
	private BrassButton soundButton;
	private BrassButton previewButton;
	private int left;
	private int top;
	private int panelWidth;

	private SpotterSettingsScreen() {
		super(text("title"));
	}

	/** Opens the spotter settings screen. */
	public static void open() {
		Minecraft.getInstance().setScreen(new SpotterSettingsScreen());
	}

	@Override
	protected void init() {
		// On the first init the sliders are still null, so stored preferences are used; on later
		// inits the previous sliders' pending values carry over.
		int selectedVolume = volume == null ? SpotterPreferences.volumePercent() : volume.setting();
		int selectedScale = markerScale == null ? SpotterPreferences.markerScalePercent() : markerScale.setting();
		int selectedZoom = initialZoom == null ? SpotterPreferences.initialZoom() : initialZoom.setting();
		// Width is capped at 350 and keeps an 8-pixel margin on narrow windows, e.g. a window 300
		// wide gives panelWidth 284 and left 8.
		panelWidth = Math.min(350, width - 16);
		left = (width - panelWidth) / 2;
		// Clamped to 3 so the title stays visible on short windows, e.g. height 200 gives (200 -
		// 234) / 2 = -17, raised to 3.
		top = Math.max(3, (height - PANEL_HEIGHT) / 2);
		// Widgets sit 14 pixels inside each panel edge, and two half-width buttons share a 4-pixel
		// gap; e.g. panelWidth 350 gives widgetWidth 322 and halfWidth 159.
		int widgetWidth = panelWidth - 28;
		int halfWidth = (widgetWidth - 4) / 2;

		// Toggling changes only the pending flag, relabels the button and re-evaluates whether
		// Preview can be pressed.
		soundButton = addRenderableWidget(new BrassButton(left + 14, top + 31, halfWidth, 20, soundLabel(), button -> {
			sound = !sound;
			soundButton.setMessage(soundLabel());
			refreshPreview();
		}));
		// Preview plays with the pending sound flag and slider volume, not the saved values.
		previewButton = addRenderableWidget(new BrassButton(left + 18 + halfWidth, top + 31, widgetWidth - halfWidth - 4, 20,
				text("preview"), button -> SpotterClient.playPing(sound, volume.setting())));

		// Volume runs from 0 to 100 in steps of 5; its change callback re-checks Preview, so
		// dragging it to 0 disables Preview.
		volume = addRenderableWidget(new SettingSlider(left + 14, top + 70, widgetWidth, selectedVolume, 0, 100, 5,
				text("volume"), false, this::refreshPreview));
		markerScale = addRenderableWidget(new SettingSlider(left + 14, top + 112, widgetWidth, selectedScale, 25, 200, 25,
				text("marker_size"), false, () -> {}));
		initialZoom = addRenderableWidget(new SettingSlider(left + 14, top + 154, widgetWidth, selectedZoom, 2, 8, 2,
				text("initial_zoom"), true, () -> {}));
		initialZoom.setTooltip(Tooltip.create(text("zoom_hint")));

		// Three buttons with two 4-pixel gaps; the last takes the remainder, e.g. widgetWidth 322
		// gives 104, 104 and 106.
		int buttonWidth = (widgetWidth - 8) / 3;
		// Reset only restores defaults in the widgets; nothing is stored until Apply.
		addRenderableWidget(new BrassButton(left + 14, top + 205, buttonWidth, 20, text("reset"), button -> {
			sound = SpotterPreferences.DEFAULT_SOUND;
			soundButton.setMessage(soundLabel());
			volume.setSetting(SpotterPreferences.DEFAULT_VOLUME);
			markerScale.setSetting(SpotterPreferences.DEFAULT_MARKER_SCALE);
			initialZoom.setSetting(SpotterPreferences.DEFAULT_ZOOM);
			saveFailed = false;
			refreshPreview();
		}));
		addRenderableWidget(new BrassButton(left + 18 + buttonWidth, top + 205, buttonWidth, 20, Component.translatable("gui.cancel"),
				button -> onClose()));
		addRenderableWidget(new BrassButton(left + 22 + buttonWidth * 2, top + 205, widgetWidth - buttonWidth * 2 - 8, 20,
				text("apply"), button -> apply()));
		// Runs once all widgets exist, so Preview starts in the right state.
		refreshPreview();
	}

	/**
	 * Preview is enabled only while sound is on and volume is above zero; the null check skips the
	 * update until both widgets have been created.
	 */
	private void refreshPreview() {
		if (previewButton != null && volume != null)
			previewButton.active = sound && volume.setting() > 0;
	}

	private Component soundLabel() {
		return text(sound ? "sound_on" : "sound_off");
	}

	/**
	 * On failure the pending values stay in the widgets so the player can retry, and saveFailed
	 * shows the error text.
	 */
	private void apply() {
		if (!SpotterPreferences.save(sound, volume.setting(), markerScale.setting(), initialZoom.setting())) {
			saveFailed = true;
			return;
		}

		SpotterClient.applyPreferences();
		onClose();
	}

	@Override
	public boolean isPauseScreen() {
		return false;
	}

	/**
	 * Draws a dim overlay, the panel, the title, each slider's label 12 pixels above it, and the
	 * hint or error text; it reads the sliders, so it needs init to have run.
	 */
	@Override
	public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		super.renderBackground(graphics, mouseX, mouseY, partialTick);
		graphics.fill(0, 0, width, height, 0x66000000);
		frame(graphics, left, top, panelWidth, PANEL_HEIGHT, false);
		graphics.drawString(font, title, left + (panelWidth - font.width(title)) / 2, top + 12, 0xFFF4DFB1, false);
		graphics.drawString(font, volume.label, left + 14, top + 58, 0xFFEFDAB7, false);
		graphics.drawString(font, markerScale.label, left + 14, top + 100, 0xFFEFDAB7, false);
		graphics.drawString(font, initialZoom.label, left + 14, top + 142, 0xFFEFDAB7, false);

		int line = top + 183;
		// The text wraps to the inner width and starts below the zoom slider, which ends at top +
		// 177; each wrapped line moves down one font line height.
		for (FormattedCharSequence text : font.split(text(saveFailed ? "save_failed" : "zoom_hint"), panelWidth - 28)) {
			graphics.drawString(font, text, left + 14, line, saveFailed ? 0xFFFF9980 : 0xFFCBBB9E, false);
			line += font.lineHeight;
		}
	}

	private static Component text(String key) {
		return Component.translatable("spotter.settings." + key);
	}

	/**
	 * Four nested fills draw an outline, a highlight that brightens when focused, an inner border
	 * and a dark interior; content elsewhere is inset 4 pixels to sit inside this interior.
	 */
	private static void frame(GuiGraphics graphics, int x, int y, int width, int height, boolean focused) {
		graphics.fill(x, y, x + width, y + height, 0xFF55361F);
		graphics.fill(x + 1, y + 1, x + width - 1, y + height - 1, focused ? 0xFFFFE29A : 0xFFD0A362);
		graphics.fill(x + 3, y + 3, x + width - 3, y + height - 3, 0xFF79502E);
		graphics.fill(x + 4, y + 4, x + width - 4, y + height - 4, 0xFF281B17);
	}

	/**
	 * Maps the base slider's 0..1 value to an integer setting from minimum to maximum in multiples
	 * of step, and snaps the value to that setting after every change. The label is drawn by the
	 * screen; the message shown on the handle holds only the number.
	 */
	private static final class SettingSlider extends AbstractSliderButton {
		private final int minimum;
		private final int maximum;
		private final int step;
		private final Component label;
		private final boolean magnification;
		private final Runnable changed;

		SettingSlider(int x, int y, int width, int value, int minimum, int maximum, int step,
				Component label, boolean magnification, Runnable changed) {
			// Starting fraction, e.g. zoom 4 in the range 2..8 gives (4 - 2) / 6 ≈ 0.333.
			super(x, y, width, 23, Component.empty(), (double) (value - minimum) / (maximum - minimum));
			this.minimum = minimum;
			this.maximum = maximum;
			this.step = step;
			this.label = label;
			this.magnification = magnification;
			this.changed = changed;
			updateMessage();
		}

		/**
		 * Rounds to a whole number of steps, e.g. volume value 0.43 gives 43 / 5 = 8.6, rounded to
		 * 9, so 45.
		 */
		int setting() {
			return minimum + (int) Math.round(value * (maximum - minimum) / step) * step;
		}

		/**
		 * Out-of-range values are clamped, so scrolling past 100 stays at 100; applyValue then
		 * snaps the value and fires the change callback.
		 */
		void setSetting(int valueToSet) {
			int clamped = Mth.clamp(valueToSet, minimum, maximum);
			value = (double) (clamped - minimum) / (maximum - minimum);
			applyValue();
			updateMessage();
		}

		@Override
		protected void updateMessage() {
			// Shows a × suffix for magnification and % otherwise, e.g. "6×" or "45%".
			setMessage(Component.literal(setting() + (magnification ? "×" : "%")));
		}

		@Override
		protected void applyValue() {
			// Every change passes through here, so the handle jumps between steps and the screen's
			// callback sees each change.
			value = (double) (setting() - minimum) / (maximum - minimum);
			changed.run();
		}

		@Override
		public void onClick(double mouseX, double mouseY) {
			// Clicking and dragging both place the handle directly at the cursor.
			setValueFromHandle(mouseX);
		}

		@Override
		protected void onDrag(double mouseX, double mouseY, double dragX, double dragY) {
			setValueFromHandle(mouseX);
		}

		/** Maps the cursor over the handle's travel drawn below, so the handle's centre follows the cursor. */
		private void setValueFromHandle(double mouseX) {
			int handleWidth = Math.max(24, Minecraft.getInstance().font.width(getMessage()) + 6);
			// Uses the same handle width, 7-pixel padding and travel as renderWidget, e.g. width
			// 322 and handle 24 give a travel of 284, and a cursor at getX() + 19 maps to 0.
			value = Math.clamp((mouseX - getX() - 7 - handleWidth / 2.0) / (width - handleWidth - 14), 0, 1);
			applyValue();
			updateMessage();
		}

		@Override
		public boolean mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
			// Returns false when the cursor is elsewhere, so other listeners can take the scroll.
			if (!isMouseOver(mouseX, mouseY))
				return false;

			// signum turns any scroll amount into exactly one step; scrolling up raises the
			// setting.
			setSetting(setting() + (int) Math.signum(deltaY) * step);
			return true;
		}

		@Override
		public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
			// Left and right arrow keys move the slider by one step
			if (keyCode != GLFW.GLFW_KEY_LEFT && keyCode != GLFW.GLFW_KEY_RIGHT)
				return super.keyPressed(keyCode, scanCode, modifiers);

			// setSetting clamps, so pressing left at the minimum leaves the value unchanged.
			setSetting(setting() + (keyCode == GLFW.GLFW_KEY_RIGHT ? 1 : -1) * step);
			return true;
		}

		@Override
		public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
			// The track texture is tiled across the interior, with tiles overlapping by one pixel,
			// and clipped by the scissor to the 4-pixel inset.
			frame(graphics, getX(), getY(), width, height, isHoveredOrFocused());
			graphics.enableScissor(getX() + 4, getY() + 4, getX() + width - 4, getY() + height - 4);
			AllGuiTextures track = AllGuiTextures.VALUE_SETTINGS_BAR;
			for (int x = getX() + 4; x < getX() + width - 4; x += Math.max(1, track.getWidth() - 1))
				track.render(graphics, x, getY() + 7);
			graphics.disableScissor();

			Font font = Minecraft.getInstance().font;
			int handleWidth = Math.max(24, font.width(getMessage()) + 6);
			// Same travel formula as setValueFromHandle, so the drawn handle lines up with where a
			// click places it.
			int handleLeft = getX() + 7 + Mth.floor(value * (width - handleWidth - 14));
			int handleTop = getY() + 4;
			// Each layer moves one depth unit forward, so the caps and body, then the fill, then
			// the text draw over the track and each other; popPose undoes the shifts.
			graphics.pose().pushPose();
			graphics.pose().translate(0, 0, 1);
			AllGuiTextures.VALUE_SETTINGS_CURSOR_LEFT.render(graphics, handleLeft - 3, handleTop);
			UIRenderHelper.drawStretched(graphics, handleLeft, handleTop, handleWidth, 14, 0,
					AllGuiTextures.VALUE_SETTINGS_CURSOR);
			AllGuiTextures.VALUE_SETTINGS_CURSOR_RIGHT.render(graphics, handleLeft + handleWidth, handleTop);
			graphics.pose().translate(0, 0, 1);
			graphics.fill(handleLeft, handleTop + 2, handleLeft + handleWidth, handleTop + 12, 0xFFCEA05A);
			graphics.pose().translate(0, 0, 1);
			graphics.drawString(font, getMessage(), handleLeft + (handleWidth - font.width(getMessage())) / 2,
					handleTop + 3, 0xFF38241A, false);
			graphics.pose().popPose();
		}

		@Override
		protected MutableComponent createNarrationMessage() {
			// Narration joins the label with the value, because the visible message holds only the
			// number.
			return Component.translatable("gui.narrate.slider", label.copy().append(": ").append(getMessage()));
		}
	}

	/**
	 * Button drawn in the brass frame; the highlight appears only when it is active and hovered or
	 * focused, and inactive buttons use a darker fill and muted text.
	 */
	private static final class BrassButton extends Button {
		BrassButton(int x, int y, int width, int height, Component message, Button.OnPress action) {
			super(x, y, width, height, message, action, DEFAULT_NARRATION);
		}

		@Override
		public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
			frame(graphics, getX(), getY(), width, height, active && isHoveredOrFocused());
			graphics.fill(getX() + 4, getY() + 4, getX() + width - 4, getY() + height - 4,
					active ? 0xFFB68A53 : 0xFF695642);
			Font font = Minecraft.getInstance().font;
			graphics.drawString(font, getMessage(), getX() + (width - font.width(getMessage())) / 2,
					getY() + (height - 8) / 2, active ? 0xFF28190F : 0xFFA49278, false);
		}
	}
}

/*
 * Runs the client side of the spotter binoculars, with NeoForge input, view, tick and GUI handlers
 * sharing static state for markers, zoom, measured range and request throttling. Presses of the
 * attack binding are swallowed while marking is possible and become throttled mark requests sent
 * to the server. Sneak plus the use binding opens the settings screen instead. Server marker
 * packets land in an insertion-ordered map keyed by owner, which the tick handler prunes by game
 * time and the HUD handler projects onto the screen. While looking, the FOV, crosshair and hand
 * handlers change the view, and the tick handler raycasts every other tick for the range readout.
 */
package dev.stas.stellarcannons.client.spotting;

import dev.stas.stellarcannons.StellarContent;
import dev.stas.stellarcannons.compat.CannonWorldSpace;
import dev.stas.stellarcannons.spotting.SpotterBinocularsItem;
import dev.stas.stellarcannons.spotting.SpotterMarkerLayout;
import dev.stas.stellarcannons.spotting.SpotterPackets;
import dev.stas.stellarcannons.spotting.SpotterPreferences;
import dev.stas.stellarcannons.spotting.SpotterRaycast;
import dev.stas.stellarcannons.spotting.SpotterScopeLayout;
import dev.stas.stellarcannons.spotting.SpotterService;
import dev.stas.stellarcannons.spotting.SpotterZoom;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

/**
 * Client-only input, HUD and zoom state for the spotter binoculars. All state is static and
 * belongs to currentLevel; the receive, scroll and tick handlers call reset first when they see a
 * different level, and logout resets, so markers and throttles are gone by the first tick in
 * another world.
 */
@EventBusSubscriber(modid = "stellarcannons", value = Dist.CLIENT)
public final class SpotterClient {
    /**
     * Cap on stored markers; receive evicts the oldest entries until there is room, so no more
     * than eight owners are held at once.
     */
    private static final int MAX_MARKERS = 8;
    /**
     * Keyed by owner, so each owner has at most one marker; insertion order lets receive evict the
     * oldest first and drawMarkers find the newest, since a refreshed marker is removed and
     * re-added at the end.
     */
    private static final Map<UUID, VisibleMarker> MARKERS = new LinkedHashMap<>();
    private static final SpotterZoom ZOOM = new SpotterZoom();
    /**
     * Level the stored state belongs to, compared by identity with the client's level to detect a
     * world change.
     */
    private static ClientLevel currentLevel;
    /**
     * Blocks to the block under the crosshair, or -1 with no hit or when not looking; a negative
     * value makes the HUD show the no-range text.
     */
    private static double measuredDistance = -1.0;
    /**
     * Last FOV from a configured-FOV event, zoom included, used by drawMarkers to project markers;
     * 70 until the first event.
     */
    private static double cameraFov = 70.0;
    /**
     * Game time of the last sent mark request; Long.MIN_VALUE means none since the last reset.
     */
    private static long lastRequest = Long.MIN_VALUE;
    /**
     * Looking state from the previous tick, so zoom restarts only on the tick looking begins.
     */
    private static boolean wasLooking;

    private SpotterClient() {}

    /**
     * True only in first person while the local player is actively using binoculars, so third
     * person gets no zoom, scope overlay or hidden hands.
     */
    public static boolean looking() {
        Minecraft mc = Minecraft.getInstance();
        return mc.player != null
                && mc.player.isUsingItem()
                && mc.player.getUseItem().getItem() instanceof SpotterBinocularsItem
                && mc.options.getCameraType().isFirstPerson();
    }

    private static boolean readyToMark() {
        return SpotterBinocularsItem.canMark(Minecraft.getInstance().player);
    }

    /**
     * Sneak held with binoculars in either hand; unlike looking, the item does not have to be in
     * use.
     */
    private static boolean settingsGesture() {
        LocalPlayer player = Minecraft.getInstance().player;
        return player != null
                && Minecraft.getInstance().options.keyShift.isDown()
                && (player.getMainHandItem().getItem() instanceof SpotterBinocularsItem
                        || player.getOffhandItem().getItem() instanceof SpotterBinocularsItem);
    }

    /**
     * Forces the use binding up, drains its queued clicks and ends any ongoing use before opening
     * the screen, so no queued use click is acted on and looking turns false.
     */
    private static void openSettings() {
        Minecraft mc = Minecraft.getInstance();
        mc.options.keyUse.setDown(false);
        while (mc.options.keyUse.consumeClick()) {
        }
        if (mc.player.isUsingItem()) {
            mc.gameMode.releaseUsingItem(mc.player);
        }
        SpotterSettingsScreen.open();
    }

    /**
     * Restarts the zoom from the current initial-zoom preference.
     */
    public static void applyPreferences() {
        ZOOM.start(SpotterPreferences.initialZoom());
    }

    /**
     * Pitch is fixed at 1; volume is a percent clamped to 0..100 and scaled to 0..1, e.g. 40 plays
     * at 0.4 and 150 at full volume, while disabled or zero plays nothing.
     */
    public static void playPing(boolean enabled, int volume) {
        if (!enabled || volume <= 0) {
            return;
        }
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(
                StellarContent.SPOTTER_PING.get(),
                1.0F,
                Math.clamp(volume, 0, 100) / 100.0F));
    }

    public static void receive(SpotterPackets.Marker marker) {
        ClientLevel level = Minecraft.getInstance().level;
        // Reset before touching the map so a packet arriving after a world change never mixes with
        // the old world's markers.
        if (level != currentLevel) {
            reset(level);
        }
        // A non-positive lifetime removes the owner's marker; this comes before the level and
        // dimension checks, so removal works for any dimension.
        if (marker.ticks() <= 0) {
            MARKERS.remove(marker.owner());
            return;
        }
        // Markers with no level, for another dimension or with a non-finite position are dropped
        // and leave the map unchanged.
        if (level == null
                || !level.dimension().location().equals(marker.dimension())
                || !SpotterRaycast.finite(marker.position())) {
            return;
        }
        // Removing first moves a refreshed owner to the newest slot and stops it counting against
        // the cap twice.
        MARKERS.remove(marker.owner());
        // The first key in iteration order is the oldest insert; loop until one slot is free.
        while (MARKERS.size() >= MAX_MARKERS) {
            MARKERS.remove(MARKERS.keySet().iterator().next());
        }
        // Expiry is absolute game time with the lifetime capped at SpotterService.LIFETIME; e.g.
        // at game time 1000 with 60 ticks requested and a larger cap, the marker expires at 1060.
        MARKERS.put(marker.owner(), new VisibleMarker(marker, level.getGameTime() + Math.min(marker.ticks(), SpotterService.LIFETIME)));
        playPing(SpotterPreferences.soundEnabled(), SpotterPreferences.volumePercent());
    }

    private static void request() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen != null || mc.level == null || !readyToMark()) {
            return;
        }
        long now = mc.level.getGameTime();
        // At most one mark request every 4 ticks
        if (lastRequest != Long.MIN_VALUE && now >= lastRequest && now - lastRequest < SpotterService.COOLDOWN) {
            return;
        }
        // Because of the now >= lastRequest test, a game time earlier than the last request never
        // blocks; with cooldown C and the last request at 100, times 100 through 99 + C are
        // refused and 100 + C sends.
        lastRequest = now;
        PacketDistributor.sendToServer(
                new SpotterPackets.MarkRequest(mc.level.dimension().location()));
    }

    /**
     * Sneak plus use opens settings and cancels the click; while marking is possible the attack
     * button is cancelled on press and release alike, and only a press requests a mark.
     */
    @SubscribeEvent
    public static void mouse(InputEvent.MouseButton.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen != null) {
            return;
        }
        if (event.getAction() == GLFW.GLFW_PRESS
                && settingsGesture()
                && mc.options.keyUse.matchesMouse(event.getButton())
                && mc.options.keyUse.isConflictContextAndModifierActive()) {
            event.setCanceled(true);
            openSettings();
            return;
        }
        if (!readyToMark() || !mc.options.keyAttack.matchesMouse(event.getButton())) {
            return;
        }
        // A press whose binding conflict context or modifier is inactive is left to vanilla;
        // releases fall through and are cancelled.
        if (event.getAction() == GLFW.GLFW_PRESS
                && !mc.options.keyAttack.isConflictContextAndModifierActive()) {
            return;
        }
        event.setCanceled(true);
        // Forces the attack binding up so vanilla does not see the button as held.
        mc.options.keyAttack.setDown(false);
        if (event.getAction() == GLFW.GLFW_PRESS) {
            request();
        }
    }

    /**
     * Keyboard counterpart of mouse; nothing here cancels the event, so the binding is forced up
     * and its queued clicks drained instead, leaving no attack or use for vanilla to process.
     */
    @SubscribeEvent
    public static void key(InputEvent.Key event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen != null) {
            return;
        }
        if (settingsGesture()
                && mc.options.keyUse.matches(event.getKey(), event.getScanCode())
                && mc.options.keyUse.isConflictContextAndModifierActive()) {
            mc.options.keyUse.setDown(false);
            while (mc.options.keyUse.consumeClick()) {
            }
            // Every action on the use key is absorbed during the gesture, but settings open only
            // on the initial press, not on repeat or release.
            if (event.getAction() == GLFW.GLFW_PRESS) {
                openSettings();
            }
            return;
        }
        if (!readyToMark() || !mc.options.keyAttack.matches(event.getKey(), event.getScanCode())) {
            return;
        }
        if (event.getAction() == GLFW.GLFW_PRESS
                && !mc.options.keyAttack.isConflictContextAndModifierActive()) {
            return;
        }
        mc.options.keyAttack.setDown(false);
        while (mc.options.keyAttack.consumeClick()) {
        }
        if (event.getAction() == GLFW.GLFW_PRESS) {
            request();
        }
    }

    /**
     * Catches attack interactions still triggered while marking is possible, cancelling them
     * without an arm swing.
     */
    @SubscribeEvent
    public static void attack(InputEvent.InteractionKeyMappingTriggered event) {
        if (Minecraft.getInstance().screen != null) {
            return;
        }
        if (readyToMark() && event.isAttack()) {
            event.setCanceled(true);
            event.setSwingHand(false);
        }
    }

    /**
     * Zoom changes only while looking with no screen open; cancelling the event keeps the scroll
     * from also changing the hotbar slot.
     */
    @SubscribeEvent
    public static void scroll(InputEvent.MouseScrollingEvent event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen != null || !looking()) {
            return;
        }
        // Reset before scrolling so the zoom change is applied to this level's state rather than
        // wiped by the next tick's reset.
        if (mc.level != currentLevel) {
            reset(mc.level);
        }
        event.setCanceled(true);
        ZOOM.scroll(event.getScrollDeltaY());
    }

    /**
     * Only events using the configured FOV are changed; cameraFov records the final value, zoomed
     * or not, for marker projection.
     */
    @SubscribeEvent
    public static void fov(ViewportEvent.ComputeFov event) {
        if (!event.usedConfiguredFov()) {
            return;
        }
        if (looking()) {
            event.setFOV(ZOOM.fieldOfView(event.getFOV()));
        }
        cameraFov = event.getFOV();
    }

    @SubscribeEvent
    public static void crosshair(RenderGuiLayerEvent.Pre event) {
        if (looking() && event.getName().equals(VanillaGuiLayers.CROSSHAIR)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void hands(RenderHandEvent event) {
        if (looking()) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level != currentLevel) {
            reset(mc.level);
        }
        if (mc.level == null) {
            return;
        }
        boolean nowLooking = looking();
        // Zoom restarts only on the transition into looking, so scroll changes persist while the
        // player keeps looking.
        if (nowLooking && !wasLooking) {
            ZOOM.start(SpotterPreferences.initialZoom());
        }
        wasLooking = nowLooking;
        // Expiry runs each tick whether or not the player is looking.
        MARKERS.values().removeIf(marker -> marker.expires <= mc.level.getGameTime());
        // When not looking, the range readout is cleared and zoom scrolling stopped before
        // returning.
        if (!looking()) {
            measuredDistance = -1.0;
            ZOOM.stopScrolling();
            return;
        }
        // Raycasts only on even game times, so the readout can lag by one tick.
        if (mc.level.getGameTime() % 2L != 0L) {
            return;
        }
        BlockHitResult hit = SpotterRaycast.trace(
                mc.level, mc.player, mc.player.getEyePosition(), mc.player.getLookAngle(), SpotterRaycast.RANGE);
        // Distance runs from the eyes to the hit as converted by CannonWorldSpace.worldHit; a miss
        // gives -1.
        measuredDistance = hit.getType() == HitResult.Type.BLOCK
                ? mc.player.getEyePosition().distanceTo(CannonWorldSpace.worldHit(mc.level, hit))
                : -1.0;
    }

    @SubscribeEvent
    public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
        reset(null);
    }

    /**
     * Binds all state to the given level, or to none on logout, clearing markers, range, throttle
     * and looking state and restarting zoom.
     */
    private static void reset(ClientLevel level) {
        currentLevel = level;
        MARKERS.clear();
        measuredDistance = -1.0;
        lastRequest = Long.MIN_VALUE;
        wasLooking = false;
        ZOOM.start(SpotterPreferences.initialZoom());
    }

    /**
     * The scope overlay is drawn only while looking, but markers are drawn whenever the GUI is
     * shown and no screen is open.
     */
    @SubscribeEvent
    public static void hud(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null || mc.options.hideGui || mc.screen != null) {
            return;
        }
        GuiGraphics gui = event.getGuiGraphics();
        int width = mc.getWindow().getGuiScaledWidth();
        int height = mc.getWindow().getGuiScaledHeight();
        if (looking()) {
            binocularView(gui, width, height);
        }
        drawMarkers(gui, width, height);
    }

    private static void binocularView(GuiGraphics gui, int width, int height) {
        Minecraft mc = Minecraft.getInstance();
        int cx = width / 2;
        int cy = height / 2;
        // Horizontal radius leaves 12 pixels each side and is capped at half the height; vertical
        // radius leaves 42 but is at least 24, e.g. a 427 by 240 GUI gives rx 120 and ry 78.
        int rx = Math.min(width / 2 - 12, height / 2);
        int ry = Math.max(24, height / 2 - 42);
        brackets(gui, cx, cy, rx, ry, 0xFF414643, 4, 20);
        brackets(gui, cx, cy, rx - 4, ry - 4, 0xFFB59660, 1, 17);
        gui.fill(cx - 14, cy, cx - 4, cy + 1, 0xFFFFD998);
        gui.fill(cx + 5, cy, cx + 15, cy + 1, 0xFFFFD998);
        gui.fill(cx, cy - 14, cx + 1, cy - 4, 0xFFFFD998);
        gui.fill(cx, cy + 5, cx + 1, cy + 15, 0xFFFFD998);
        // Six scale ticks 18 pixels apart, skipping the center, from 22 to 26 pixels below center.
        for (int i = -3; i <= 3; i++) {
            if (i != 0) {
                gui.fill(cx + i * 18, cy + 22, cx + i * 18 + 1, cy + 26, 0xFFB59660);
            }
        }

        // Range is rounded to whole blocks; with no hit the maximum raycast range is shown
        // instead.
        Component range = measuredDistance >= 0
                ? Component.translatable("hud.stellarcannons.spotter.range", Math.round(measuredDistance))
                : Component.translatable(
                        "hud.stellarcannons.spotter.no_range", SpotterRaycast.RANGE);
        centeredLabel(gui, range, cx, cy + ry - 20, 0xFFFFD998);
        centeredLabel(gui, Component.translatable(
                "hud.stellarcannons.spotter.mark",
                mc.options.keyAttack.getTranslatedKeyMessage()), cx, cy + ry - 8, 0xFFD8D9CF);
        centeredLabel(gui, Component.translatable(
                "hud.stellarcannons.spotter.zoom",
                ZOOM.magnification()), cx, cy - ry + 10, 0xFFD8D9CF);
        centeredLabel(gui, Component.translatable(
                "hud.stellarcannons.spotter.zoom_hint"), cx, cy - ry + 22, 0xFFB59660);
    }

    /**
     * Draws each marker as corner brackets with a label beside it, or, when behind the camera or
     * too near the screen edge, as an arrow label stacked down the left side.
     */
    private static void drawMarkers(GuiGraphics gui, int width, int height) {
        Minecraft mc = Minecraft.getInstance();
        Camera camera = mc.gameRenderer.getMainCamera();
        ArrayList<VisibleMarker> entries = new ArrayList<>(MARKERS.values());
        int directions = 0;
        // Only the four most recent markers are drawn
        for (int i = entries.size() - 1; i >= 0 && i >= entries.size() - 4; i--) {
            SpotterPackets.Marker marker = entries.get(i).packet;
            Vec3 delta = marker.position().subtract(camera.getPosition());
            double distance = delta.length();
            // Markers beyond 264 blocks or within 0.1 of the camera are skipped.
            if (distance > 264.0 || distance < 0.1) {
                continue;
            }
            // Project the marker onto the screen using the camera basis and current FOV
            double depth = dot(delta, camera.getLookVector());
            double right = -dot(delta, camera.getLeftVector());
            double up = dot(delta, camera.getUpVector());
            // Focal length in GUI pixels from the vertical FOV, e.g. 70 degrees on a height of 240
            // gives 240 / (2 tan 35°) ≈ 171; clamping to 1..179 keeps the tangent finite and
            // positive.
            double focal = height / (2.0 * Math.tan(Math.toRadians(Math.clamp(cameraFov, 1.0, 179.0)) / 2.0));
            // Depth is floored at 0.001 to avoid dividing by zero; points behind the camera are
            // still caught by the depth test below.
            double sx = width * 0.5 + right * focal / Math.max(0.001, depth);
            double sy = height * 0.5 - up * focal / Math.max(0.001, depth);
            Component label = Component.translatable("hud.stellarcannons.spotter.target", marker.name(),
                    Math.round(distance));

            // On-screen drawing needs positive depth and a point more than 28 pixels from each
            // side, 25 from the top and 32 from the bottom.
            if (!(depth > 0.0 && sx > 28 && sx < width - 28 && sy > 25 && sy < height - 32)) {
                // Behind the camera gives a turn arrow; otherwise the arrow follows the larger of
                // the right and up offsets.
                String arrow = depth < 0.0 ? "↶" : Math.abs(right) > Math.abs(up)
                        ? (right < 0 ? "←" : "→")
                        : (up > 0 ? "↑" : "↓");
                Component bearing = Component.literal(arrow + " ").append(label);
                float scale = SpotterPreferences.markerScalePercent() / 100.0F;
                int index = directions++;
                // Arrow labels stack down from y 10, one scaled line height plus 6 pixels of
                // padding per row, counted by directions.
                int y = 10 + index * (int) Math.ceil((mc.font.lineHeight + 6) * scale);
                markerLabel(gui, fitMarkerLabel(bearing, width, scale), 6, y, scale);
                continue;
            }

            float scale = SpotterPreferences.markerScalePercent() / 100.0F;
            // Bracket size 7 scaled the same way as the drawn brackets, passed to the label
            // layout.
            int radius = (int) Math.ceil(7 * scale);
            List<SpotterMarkerLayout.Rect> corners = SpotterMarkerLayout.corners(6);
            gui.pose().pushPose();
            gui.pose().translate((int) sx, (int) sy, 0);
            gui.pose().scale(scale, scale, 1);
            // A dark pass one pixel larger is drawn first so the light corners sit on top of an
            // outline.
            for (SpotterMarkerLayout.Rect corner : corners) {
                markerRect(gui, corner.grow(1), 0, 0, 0xFF1D2423);
            }
            for (SpotterMarkerLayout.Rect corner : corners) {
                markerRect(gui, corner, 0, 0, 0xFFFFCD78);
            }
            gui.pose().popPose();

            Component fitted = fitMarkerLabel(label, width, scale);
            int labelWidth = (int) Math.ceil((mc.font.width(fitted) + 6) * scale);
            int labelHeight = (int) Math.ceil((mc.font.lineHeight + 4) * scale);
            SpotterMarkerLayout.Rect box = SpotterMarkerLayout.label((int) sx, (int) sy, radius,
                    labelWidth, labelHeight, width, height, looking() ? 18 : 10);
            markerLabel(gui, fitted, box.left(), box.top(), scale);
        }
    }

    /**
     * Server marker plus the absolute game time at which tick removes it.
     */
    private record VisibleMarker(SpotterPackets.Marker packet, long expires) {}

    /**
     * Dot product of a world offset with a float camera axis, giving the offset's coordinate along
     * that axis.
     */
    private static double dot(Vec3 vector, Vector3f other) {
        return vector.x * other.x + vector.y * other.y + vector.z * other.z;
    }

    /**
     * Limit is the screen width less 16 pixels, in unscaled font units, less the 6-pixel padding;
     * e.g. width 427 at scale 1 allows 405. Truncated labels keep only plain text, so styling is
     * lost.
     */
    private static Component fitMarkerLabel(Component label, int screenWidth, float scale) {
        Font font = Minecraft.getInstance().font;
        int limit = (int) ((screenWidth - 16) / scale) - 6;
        return font.width(label) <= limit ? label : Component.literal(font.plainSubstrByWidth(label.getString(),
                Math.max(1, limit - font.width("…"))) + "…");
    }

    private static void markerRect(
            GuiGraphics gui, SpotterMarkerLayout.Rect rect, int x, int y, int color) {
        gui.fill(x + rect.left(), y + rect.top(), x + rect.right(), y + rect.bottom(), color);
    }

    /**
     * Text sits on a translucent box padded 3 pixels sideways and 2 vertically, all scaled from
     * the given corner; z 1 lifts it above earlier fills.
     */
    private static void markerLabel(GuiGraphics gui, Component text, int x, int y, float scale) {
        Font font = Minecraft.getInstance().font;
        gui.pose().pushPose();
        gui.pose().translate(x, y, 1);
        gui.pose().scale(scale, scale, 1);
        gui.fill(0, 0, font.width(text) + 6, font.lineHeight + 4, 0xB01D2423);
        gui.drawString(font, text, 3, 2, 0xFFFFDFAC, false);
        gui.pose().popPose();
    }

    /**
     * Centers the text on x over a translucent box 3 pixels wider on each side.
     */
    private static void centeredLabel(
            GuiGraphics gui, Component text, int x, int y, int color) {
        Font font = Minecraft.getInstance().font;
        int left = x - font.width(text) / 2;
        gui.fill(left - 3, y - 2, left + font.width(text) + 3, y + 10, 0xB01D2423);
        gui.drawString(font, text, left, y, color, false);
    }

    /**
     * Draws four corner brackets around (x, y); the arm length passed on includes the thickness.
     */
    private static void brackets(
            GuiGraphics gui, int x, int y, int rx, int ry, int color, int thickness, int length) {
        for (SpotterMarkerLayout.Rect corner : SpotterScopeLayout.corners(rx, ry, thickness, length + thickness)) {
            markerRect(gui, corner, x, y, color);
        }
    }
}

/*
 * Drives the spotter binoculars through player input: a held right press zooms, a left press
 * marks, and scrolling changes zoom. The tests check which players receive marker payloads, the
 * HUD text, field of view, sounds, the settings screen and the third-person pose. Setup puts
 * Player and Ally on team "spotters" and leaves Other off it. It places a stone block at x 20
 * straight ahead of the player. markers() decodes every Marker payload a player has ever been
 * sent, in order, so a removal shows up as a later payload whose ticks read 0.
 */
package dev.stas.stellarcannons;

import static dev.stas.stellarcannons.Play.GAME;
import static dev.stas.stellarcannons.Play.click;
import static dev.stas.stellarcannons.Play.widget;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.stas.stellarcannons.client.spotting.SpotterSettingsScreen;
import dev.stas.stellarcannons.spotting.SpotterPackets;
import dev.stas.stellarcannons.spotting.SpotterPreferences;
import dev.stas.stellarcannons.spotting.SpotterService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Spotter binoculars. */
class SpotterTest {
    /**
     * ally shares the team and should receive markers; other stands nearer but is on no team, so
     * it should not.
     */
    private ServerPlayer ally, other;

    @BeforeEach
    void world() {
        GAME.newWorld();
        // Fixes the preferences to sound on, volume 70, marker size 100 and zoom 4; these are the
        // same values the settings screen shows after Reset.
        SpotterPreferences.save(true, 70, 100, 4);
        GAME.server.overworld().setBlock(new BlockPos(20, 1, 0), Blocks.STONE.defaultBlockState(), 3);
        ally = GAME.addPlayer("Ally", new Vec3(5, 0, 5));
        other = GAME.addPlayer("Other", new Vec3(3, 0, 3));
        var team = GAME.server.getScoreboard().addPlayerTeam("spotters");
        GAME.server.getScoreboard().addPlayerToTeam("Player", team);
        GAME.server.getScoreboard().addPlayerToTeam("Ally", team);
        GAME.give(InteractionHand.MAIN_HAND, new ItemStack(StellarContent.SPOTTER_BINOCULARS.get()));
        // Yaw -90 with pitch 0 points the look along +x, so the ray from (0.5, eye height, 0.5)
        // hits the stone at x 20.
        GAME.place(new Vec3(0.5, 0, 0.5), -90, 0);
    }

    /**
     * Button 1 stays held, so the binoculars stay in use across calls; button 0 is pressed and
     * released, so each call is a single click.
     */
    private static void press(int button) {
        GAME.mouse(button, 1);
        if (button == 0) GAME.mouse(0, 0);
        GAME.tick();
    }

    /**
     * Keeps only payloads with the Marker id and decodes their bytes, so the result lists every
     * marker and removal sent to that player.
     */
    private static List<SpotterPackets.Marker> markers(ServerPlayer player) {
        return player.connection.sent(ClientboundCustomPayloadPacket.class).stream().filter(p -> p.id().equals(SpotterPackets.Marker.TYPE.id()))
                .map(p -> SpotterPackets.Marker.CODEC.decode(new FriendlyByteBuf(p.data()))).toList();
    }

    /**
     * Reads the text drawn in a fresh GUI frame.
     */
    private static List<String> hud() {
        return GAME.frame(0).gui().strings();
    }

    @Test
    void marksTheTargetForAlliesInRange() {
        press(1);
        // One more tick lets the zoom take effect before the frame is drawn.
        GAME.tick();
        var frame = GAME.frame(0);
        assertEquals(GAME.server.getPlayerList().getPlayers().size(), 3);
        // Zoom 4 narrows a 70 degree view: 2·atan(tan 35° / 4) = 2·atan(0.175) ≈ 19.86°, the same
        // formula checked against zoom 6 later.
        assertEquals(19.9, frame.fov(), 0.05);
        assertFalse(frame.crosshair());
        assertEquals(List.of(), frame.hands());
        assertTrue(frame.gui().strings().containsAll(List.of("Range: 20 m", "Zoom 4x")), frame.gui().strings().toString());
        // Each scroll step adds 2x: 4 goes to 6, then 5 steps clamp at 8, and -9 steps clamp at 2.
        GAME.scroll(1);
        assertTrue(hud().contains("Zoom 6x"));
        GAME.scroll(5);
        assertTrue(hud().contains("Zoom 8x"));
        GAME.scroll(-9);
        assertTrue(hud().contains("Zoom 2x"));

        press(0);
        assertEquals(1, markers(GAME.player).size());
        assertEquals(1, markers(ally).size());
        assertEquals(0, markers(other).size());
        // The marker sits where the eye-level ray meets the stone: y 1.62 above the feet, z 0.5,
        // and x just short of the stone face at 20.
        assertEquals(0, new Vec3(19.96, 1.62, 0.5).distanceTo(markers(ally).get(0).position()), 1e-5);
        assertEquals(1, GAME.minecraft.getSoundManager().played(StellarContent.SPOTTER_PING.getId()).size());
        assertTrue(hud().contains("Player: 19 m"));
        press(0);
        assertEquals(1, markers(GAME.player).size(), "a second click within 4 ticks does nothing");
        GAME.minecraft.player.setYRot(90);
        // With yaw 90 the marker is behind the player, so the HUD prefixes an arrow; the yaw is
        // then restored.
        assertTrue(hud().contains("↶ Player: 19 m"), "an arrow when the marker is behind");
        GAME.minecraft.player.setYRot(-90);

        // After 610 ticks the marker has expired, and the last payload to the ally is a removal
        // with ticks 0.
        GAME.tick(610);
        assertEquals(0, markers(ally).get(markers(ally).size() - 1).ticks(), "removed after its lifetime");
        assertFalse(hud().contains("Player: 19 m"));
        // Looking straight up finds nothing, so the click shows the overlay message and sends no
        // marker.
        GAME.minecraft.player.setXRot(-90);
        GAME.tick();
        press(0);
        assertEquals("No target within 256 blocks", GAME.minecraft.overlayMessage.getString());
    }

    @Test
    void markersFollowTheirOwner() {
        press(1);
        press(0);
        GAME.player.setHealth(0);
        GAME.tick(10);
        // Index 0 is the marker and index 1 its removal after the owner's death.
        assertEquals(0, markers(ally).get(1).ticks(), "removed when the owner dies");
        GAME.player.setHealth(20);
        // Enough ticks have passed since the last click for the 4-tick cooldown to allow a new
        // mark.
        GAME.tick(5);
        press(0);
        GAME.player.teleportTo(GAME.server.getLevel(Level.NETHER), 0, 0, 0);
        GAME.tick(10);
        // Index 2 is the new marker and index 3 its removal after the dimension change.
        assertEquals(0, markers(ally).get(3).ticks(), "removed when the owner changes dimension");
        GAME.player.teleportTo(GAME.server.overworld(), 0.5, 0, 0.5);

        ally.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(StellarContent.SPOTTER_BINOCULARS.get()));
        ally.setPos(5, 0, 0.5);
        ally.setYRot(-90);
        // The ally marks through SpotterService directly rather than by input; from (5, 0, 0.5)
        // facing +x it also hits the stone.
        assertEquals(SpotterService.Result.MARKED, SpotterService.mark(ally, Level.OVERWORLD.location()));
        GAME.server.getPlayerList().remove(ally);
        GAME.tick(10);
        List<SpotterPackets.Marker> seen = markers(GAME.player);
        // The player's newest payload is the removal that the ally's logout caused.
        assertEquals(0, seen.get(seen.size() - 1).ticks(), "removed when the owner logs out");
    }

    @Test
    void settingsScreenSavesPreferences() throws Exception {
        Path file = GAME.runDir.resolve("config/stellarcannons-spotter.toml");
        // Holding key 340 across the use press opens the settings screen instead, and the
        // binoculars are not put into use.
        GAME.key(340, 1);
        press(1);
        GAME.key(340, 0);
        assertInstanceOf(SpotterSettingsScreen.class, GAME.minecraft.screen);
        assertFalse(GAME.minecraft.player.isUsingItem());
        click(widget("Mark sound: on"), 0);
        // The second click turns the sound back on, so the toggle is tested both ways.
        click(widget("Mark sound: off"), 0);
        // A click on the volume handle where it is drawn, at the end of its travel, keeps its value.
        var volume = widget("Mark sound volume");
        click(volume, 1);
        GAME.minecraft.screen.mouseClicked(Play.knob(volume)[0], volume.getY() + 1, 0);
        GAME.minecraft.screen.mouseReleased(0, 0, 0);
        // Clicking exactly on the drawn knob at the end of its travel must not nudge the value
        // below 100%.
        assertEquals("100%", volume.getMessage().getString());
        click(volume, 0.5);
        click(widget("Preview sound"), 0);
        // Preview plays the ping at the slider's current, not yet applied, volume of 50%.
        assertEquals(0.5F, GAME.minecraft.getSoundManager().played(StellarContent.SPOTTER_PING.getId()).get(0).getVolume());
        click(widget("Marker size"), 125 / 175.0);
        // Zoom spans 2 to 8, a span of 6, so 4/6 of it lands on 2 + 4 = 6×.
        click(widget("Starting zoom"), 4 / 6.0);
        assertEquals(List.of("50%", "150%", "6×"), List.of(widget("Mark sound volume").getMessage().getString(),
                widget("Marker size").getMessage().getString(), widget("Starting zoom").getMessage().getString()));
        click(widget("Apply"), 0);
        String saved = Files.readString(file);
        // Apply writes all three values to the spotter TOML.
        assertTrue(saved.contains("volumePercent = 50") && saved.contains("markerScalePercent = 150") && saved.contains("initialZoom = 6"), saved);
        press(1);
        GAME.tick();
        // The applied starting zoom of 6 gives 2·atan(tan 35° / 6) ≈ 13.3°.
        assertEquals(Math.toDegrees(2 * Math.atan(Math.tan(Math.toRadians(35)) / 6)), GAME.frame(0).fov(), 1e-6);
        // Releases use so the screen can be opened again below.
        GAME.mouse(1, 0);
        GAME.tick();

        GAME.key(340, 1);
        press(1);
        GAME.key(340, 0);
        click(widget("Reset"), 0);
        // Reset only changes the controls, back to the values setup saved, and nothing is written
        // until Apply.
        assertEquals(List.of("Mark sound: on", "70%", "100%", "4×"), List.of(widget("Mark sound").getMessage().getString(),
                widget("Mark sound volume").getMessage().getString(), widget("Marker size").getMessage().getString(),
                widget("Starting zoom").getMessage().getString()));
        click(widget("Cancel"), 0);
        // Cancel discards the reset, so the file still holds what Apply saved.
        assertEquals(saved, Files.readString(file));
    }

    @Test
    void thirdPersonHoldsTheBinocularsAtTheEyes() {
        // One model poses every player in turn, so only the local player is left to be drawn.
        GAME.server.getPlayerList().remove(ally);
        GAME.server.getPlayerList().remove(other);
        GAME.tick();
        GAME.minecraft.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        GAME.frame(0);
        PlayerModel<?> model = GAME.playerRenderer.getModel();
        // In third person without use, the right arm is at rest and the item is drawn in the
        // normal right-hand context.
        assertEquals(0, model.rightArm.xRot, 1e-6);
        assertEquals(ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, GAME.itemInHand.draws.get(GAME.itemInHand.draws.size() - 1).context());
        press(1);
        int drawn = GAME.itemInHand.draws.size();
        GAME.frame(0);
        // While in use, both arms are raised, and the binoculars are drawn exactly once with the
        // NONE context rather than as a held item.
        assertTrue(model.rightArm.xRot != 0 && model.leftArm.xRot != 0, "both arms raised toward the eyes");
        assertEquals(1, GAME.itemInHand.draws.size() - drawn);
        assertEquals(ItemDisplayContext.NONE, GAME.itemInHand.draws.get(drawn).context());
        GAME.give(InteractionHand.OFF_HAND, new ItemStack(StellarContent.CALIBRATION_KEY.get()));
        GAME.frame(0);
        // With something in the off hand, only the right arm lifts and the left stays at rest.
        assertEquals(0, model.leftArm.xRot, 1e-6, "the other hand holds something");
    }
}

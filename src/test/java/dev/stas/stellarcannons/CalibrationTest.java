/*
 * Covers building cannons and calibrating them through the client screen with the calibration key,
 * which sends packets that the server applies to the breech. The tests check which parts join, the
 * slider, keyboard, scroll and button controls with copy, paste, reset and cancel, opening the
 * screen from a part other than the breech, calibrating an assembled contraption, and that each
 * rejected Apply leaves the stored values unchanged. GAME drives a client and server together, so
 * each step is followed by a tick that carries the packets across.
 */
package dev.stas.stellarcannons;

import static dev.stas.stellarcannons.Play.GAME;
import static dev.stas.stellarcannons.Play.click;
import static dev.stas.stellarcannons.Play.line;
import static dev.stas.stellarcannons.Play.sent;
import static dev.stas.stellarcannons.Play.widget;
import static dev.stas.stellarcannons.StellarContent.AUTO_BARREL;
import static dev.stas.stellarcannons.StellarContent.FIELD_AUTO_BARREL;
import static dev.stas.stellarcannons.StellarContent.FIELD_AUTO_BREECH;
import static dev.stas.stellarcannons.StellarContent.FIELD_AUTO_SPRING;
import static dev.stas.stellarcannons.StellarContent.LASER_BARREL;
import static dev.stas.stellarcannons.StellarContent.LASER_BREECH;
import static dev.stas.stellarcannons.StellarContent.LASER_CHAMBER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.stas.stellarcannons.calibration.CalibrationClipboard;
import dev.stas.stellarcannons.calibration.CalibrationPackets;
import dev.stas.stellarcannons.calibration.CalibrationSettings;
import dev.stas.stellarcannons.calibration.CannonCalibration;
import dev.stas.stellarcannons.client.calibration.CalibrationScreen;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import rbasamoyai.createbigcannons.cannon_control.contraption.MountedBigCannonContraption;
import rbasamoyai.createbigcannons.cannons.CannonPartBlockEntity;

/** Building cannons and calibrating them. */
class CalibrationTest {
    /**
     * Cannons are built upward from here.
     */
    private static final BlockPos FLOOR = new BlockPos(2, -1, 2);

    @BeforeEach
    void world() {
        GAME.newWorld();
    }

    /**
     * Asks the part's cannon behaviour whether it is joined toward the given side.
     */
    private static boolean joined(BlockPos pos, Direction side) {
        return ((CannonPartBlockEntity) GAME.server.overworld().getBlockEntity(pos)).cannonBehavior().isConnectedTo(side);
    }

    /**
     * Breech, chamber and barrel stacked upward; the tests use the returned position as the
     * breech.
     */
    private static BlockPos laserCannon() {
        return line(FLOOR, Direction.UP, LASER_BREECH.get(), LASER_CHAMBER.get(), LASER_BARREL.get());
    }

    private static BlockEntity breech(BlockPos pos) {
        return GAME.server.overworld().getBlockEntity(pos);
    }

    /** Right-clicks a part holding the key. */
    private static void openOn(BlockPos part) {
        GAME.give(InteractionHand.MAIN_HAND, new ItemStack(StellarContent.CALIBRATION_KEY.get()));
        GAME.useItemOn(InteractionHand.MAIN_HAND, part, Direction.WEST);
        GAME.tick();
    }

    /** Presses a button of the open screen, and lets a tick carry what it sent. */
    private static void press(String button) {
        // Mouse button 0 is a left click.
        click(widget(button), 0);
        GAME.tick();
    }

    private static long sliders() {
        // Counts the open screen's widgets whose narration ends with "slider".
        return GAME.minecraft.screen.children().stream().filter(w -> w.narration().getString().endsWith("slider")).count();
    }

    @Test
    void partsJoinTheirOwnFamilyAlongTheirAxis() {
        // A big cannon line topped with an autocannon barrel, to check where joining stops.
        BlockPos breech = line(FLOOR, Direction.UP, LASER_BREECH.get(), LASER_CHAMBER.get(), LASER_BARREL.get(), AUTO_BARREL.get());
        assertTrue(joined(breech, Direction.UP) && joined(breech.above(), Direction.DOWN));
        assertTrue(joined(breech.above(), Direction.UP) && joined(breech.above(2), Direction.DOWN));
        // The last big part and the autocannon barrel do not join in either direction.
        assertFalse(joined(breech.above(2), Direction.UP) || joined(breech.above(3), Direction.DOWN), "big and auto parts never join");
        BlockPos auto = line(new BlockPos(5, -1, 5), Direction.UP, FIELD_AUTO_BREECH.get(), FIELD_AUTO_SPRING.get(), FIELD_AUTO_BARREL.get());
        // Field autocannon parts join one another like the laser autocannon's.
        assertTrue(joined(auto, Direction.UP) && joined(auto.above(), Direction.DOWN) && joined(auto.above(2), Direction.DOWN));
    }

    @Test
    void calibrateInTheWorldWithSlidersCopyAndPaste() throws Exception {
        BlockPos breech = laserCannon();
        // Opened from the barrel, two parts above the breech, and still edits the breech's
        // calibration.
        openOn(breech.above(2));
        assertInstanceOf(CalibrationScreen.class, GAME.minecraft.screen);
        var frame = GAME.frame(0);
        // Saves a picture of the screen under target for viewing.
        frame.gui().save(new java.io.File("target/calibration-screen.png"));
        assertTrue(frame.gui().strings().contains("Cannon Calibration"));
        // The direct knob is pulled to its left end, then dragged over three quarters of its drawn travel.
        var direct = widget("Direct hit power");
        // Clicking 4 pixels into the slider pulls the knob to its left end.
        GAME.minecraft.screen.mouseClicked(direct.getX() + 4, direct.getY() + 1, 0);
        double[] knob = Play.knob(direct);
        // Dragging three quarters of the drawn travel gives the 150% checked below.
        GAME.minecraft.screen.mouseDragged(knob[0] + 0.75 * knob[1], direct.getY() + 1, 0, 1, 0);
        GAME.minecraft.screen.mouseReleased(0, 0, 0);
        // A click on the explosion knob where it is drawn keeps its value.
        var explosion = widget("Explosion power");
        // A click where the knob is drawn leaves explosion at 100%.
        GAME.minecraft.screen.mouseClicked(Play.knob(explosion)[0], explosion.getY() + 1, 0);
        GAME.minecraft.screen.mouseReleased(0, 0, 0);
        // Key code 262 is the right arrow in GLFW; it raises the focused explosion slider one step
        // of 5, 100% to 105%.
        GAME.minecraft.screen.keyPressed(262, 0, 0);
        // One scroll notch over the blast damage slider also raises it by 5, to 105%.
        GAME.minecraft.screen.mouseScrolled(widget("Blast damage").getX() + 5, widget("Blast damage").getY() + 5, 0, 1);
        assertEquals(List.of("150%", "105%", "105%"), List.of(widget("Direct hit power").getMessage().getString(),
                widget("Explosion power").getMessage().getString(), widget("Blast damage").getMessage().getString()));
        press("Apply");
        assertNull(GAME.minecraft.screen);
        // Apply closes the screen and writes all three values to the breech.
        assertEquals(new CalibrationSettings(150, 105, 105), CannonCalibration.read(breech(breech)));
        assertEquals("Calibration applied", GAME.minecraft.overlayMessage.getString());
        // The breech's block update is sent, so clients see the new calibration.
        assertTrue(GAME.player.connection.sent(ClientboundBlockUpdatePacket.class).stream().anyMatch(p -> p.pos().equals(breech)));

        openOn(breech);
        // A right-click takes direct hit power from 150% to 200%, as the copied values below show.
        click(widget("Direct hit power"), 1);
        press("Copy");
        // Copy stores the screen's values on the key in the main hand.
        assertEquals(new CalibrationSettings(200, 105, 105), CalibrationClipboard.read(GAME.player.getMainHandItem(), true));
        assertTrue(widget("Paste").active);
        // Reset brings the sliders back to 100%.
        press("Reset");
        assertEquals("100%", widget("Explosion power").getMessage().getString());
        // Paste fills the sliders from the key again.
        press("Paste");
        assertEquals("200%", widget("Direct hit power").getMessage().getString());
        press("Cancel");
        assertNull(GAME.minecraft.screen);
        // Cancel closed the screen without writing: the breech keeps its applied values.
        assertEquals(new CalibrationSettings(150, 105, 105), CannonCalibration.read(breech(breech)));

        // A chamber clicked from the side while its own breech stands between the eye and its centre
        // (the breech is placed in the clicked air at 8, 0, 8, so line answers the chamber).
        BlockPos chamber = line(new BlockPos(8, 0, 8), Direction.EAST, LASER_BREECH.get(), LASER_CHAMBER.get());
        // The player stands where the breech lies between the eye and the chamber's centre.
        GAME.place(new Vec3(6.5, 0, 10.5), 0, 0);
        GAME.minecraft.setScreen(null);
        GAME.give(InteractionHand.MAIN_HAND, new ItemStack(StellarContent.CALIBRATION_KEY.get()));
        // The chamber is clicked on its south face and the screen still opens for its breech.
        GAME.useItemOn(InteractionHand.MAIN_HAND, chamber, Direction.SOUTH);
        GAME.tick();
        assertInstanceOf(CalibrationScreen.class, GAME.minecraft.screen);

        // A lone chamber with no breech opens no screen and shows a message instead.
        openOn(line(new BlockPos(6, -1, 6), Direction.UP, LASER_CHAMBER.get()));
        assertEquals("No breech is joined to this part", GAME.minecraft.overlayMessage.getString());
    }

    @Test
    void calibrateAnAssembledCannon() {
        BlockPos breech = laserCannon();
        var cannon = Play.assemble(breech, new MountedBigCannonContraption());
        GAME.give(InteractionHand.MAIN_HAND, new ItemStack(StellarContent.CALIBRATION_KEY.get()));
        // The key works on an assembled cannon too, clicking the part two above the breech.
        assertTrue(GAME.interactContraption(cannon, new BlockPos(0, 2, 0)));
        GAME.tick();
        // A big cannon shows three sliders.
        assertEquals(3, sliders());
        // A right-click takes explosion to 400%.
        click(widget("Explosion power"), 1);
        press("Apply");
        var contraption = (MountedBigCannonContraption) cannon.getContraption();
        assertEquals(400, CannonCalibration.read(CannonCalibration.breech(contraption)).secondaryPercent());
        // The value is also written into the contraption's stored breech block data.
        assertEquals(400, CalibrationSettings.read(contraption.getBlocks().get(BlockPos.ZERO).nbt().getCompound("NeoForgeData")).secondaryPercent());
    }

    @Test
    void everyRejectionChangesNothing() {
        BlockPos breech = laserCannon();
        // Each case opens the screen, takes the Open packet's token, closes the screen, makes one
        // change, then applies 50% to all three sliders with that token.
        Consumer<Runnable> rejected = change -> {
            openOn(breech);
            var open = sent(CalibrationPackets.Open.TYPE, CalibrationPackets.Open.CODEC);
            GAME.minecraft.setScreen(null);
            change.run();
            PacketDistributor.sendToServer(new CalibrationPackets.Apply(open.token(), 50, 50, 50));
            GAME.tick();
            assertEquals("Calibration rejected", GAME.minecraft.overlayMessage.getString());
            // Direct never becomes 50, so the rejected Apply wrote nothing.
            assertFalse(CannonCalibration.read(breech(breech)).directPercent() == 50);
            // Returns the player to where each case begins.
            GAME.place(new Vec3(0.5, 0, 0.5), 0, 0);
        };
        // Another Apply with the same token is sent first, so the 50% Apply reuses a token already
        // used.
        rejected.accept(() -> PacketDistributor.sendToServer(new CalibrationPackets.Apply(
                sent(CalibrationPackets.Open.TYPE, CalibrationPackets.Open.CODEC).token(), 100, 100, 100, true)));
        // Waits 1201 ticks before applying.
        rejected.accept(() -> GAME.tick(1201));
        // Applies with no key in hand.
        rejected.accept(() -> GAME.give(InteractionHand.MAIN_HAND, ItemStack.EMPTY));
        // Applies after the player has moved away from the cannon.
        rejected.accept(() -> GAME.place(new Vec3(12.5, 0, 12.5), 0, 0));
        // Applies after the stored calibration was changed since the screen opened.
        rejected.accept(() -> CannonCalibration.write(breech(breech), new CalibrationSettings(120, 100, 100)));
        // An autocannon: two sliders, and an explosion setting only a big cannon may have.
        openOn(line(new BlockPos(0, -1, 2), Direction.UP, StellarContent.AUTO_BREECH.get(), AUTO_BARREL.get()));
        // An autocannon shows two sliders, with no blast damage setting.
        assertEquals(2, sliders());
        // Secondary 300 exceeds the autocannon's limit of 200, so this Apply is rejected as well.
        PacketDistributor.sendToServer(new CalibrationPackets.Apply(sent(CalibrationPackets.Open.TYPE, CalibrationPackets.Open.CODEC).token(), 100, 300, 100));
        GAME.tick();
        assertEquals("Calibration rejected", GAME.minecraft.overlayMessage.getString());
    }
}

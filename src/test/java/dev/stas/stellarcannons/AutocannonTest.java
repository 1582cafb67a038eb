/*
 * Builds a laser autocannon in a fresh world, loads green cartridges through the breech's item
 * handler, calibrates it and assembles it, then fires by calling
 * MountedAutocannonContraption.fireShot directly. Results are read from the level's entities and
 * from the packets recorded on the test player's connection. One test checks straight flight, the
 * calibration each bolt carries, fire and impact sounds, light heat pulses, casing and scaled
 * block damage, and that a CBC round from the same cannon keeps CBC's behaviour; the other checks
 * a mirrored ricochet.
 */
package dev.stas.stellarcannons;

import static dev.stas.stellarcannons.Play.GAME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.stas.stellarcannons.calibration.CalibrationSettings;
import dev.stas.stellarcannons.calibration.CannonCalibration;
import dev.stas.stellarcannons.munition.EnergyAutocannonProjectile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import rbasamoyai.createbigcannons.CreateBigCannons;
import rbasamoyai.createbigcannons.cannon_control.contraption.MountedAutocannonContraption;
import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;
import rbasamoyai.createbigcannons.cannons.autocannon.breech.AutocannonBreechBlockEntity;
import rbasamoyai.createbigcannons.index.CBCSoundEvents;
import rbasamoyai.createbigcannons.munitions.autocannon.ap_round.APAutocannonRoundItem;

/** A laser autocannon fires green energy cartridges. */
class AutocannonTest {
    /**
     * On the cannon's +x line, so a level shot meets it.
     */
    private static final BlockPos WALL = new BlockPos(21, 0, 0);
    private ServerLevel level;
    /**
     * Set by autocannon(); each test builds its own cannon.
     */
    private PitchOrientedContraptionEntity cannon;
    private MountedAutocannonContraption contraption;

    @BeforeEach
    void world() {
        // A new world per test keeps bolts() and the recorded packets free of earlier tests'
        // entities.
        GAME.newWorld();
        level = GAME.server.overworld();
    }

    /** A laser autocannon along +x from (5, 0, 0), with two green cartridges put in through its breech's item handler. */
    private void autocannon(float pitch) {
        level.setBlock(new BlockPos(4, 0, 0), Blocks.STONE.defaultBlockState(), 3);
        BlockPos breech = Play.line(new BlockPos(4, 0, 0), Direction.EAST, StellarContent.AUTO_BREECH.get(),
                StellarContent.AUTO_SPRING.get(), StellarContent.AUTO_BARREL.get(), StellarContent.AUTO_BARREL.get());
        // The breech's item handler is taken from its top face.
        var handler = Capabilities.ItemHandler.BLOCK.getCapability(level, breech, Direction.UP);
        // insertItem returns what it could not take, so an empty stack means both cartridges went
        // in.
        assertTrue(handler.insertItem(0, new ItemStack(StellarContent.CARTRIDGES.get(EnergyColor.GREEN).get(), 2), false).isEmpty());
        // Written to the breech before assembly, so the assembled cannon carries direct 150% and
        // secondary 200%.
        CannonCalibration.write(level.getBlockEntity(breech), new CalibrationSettings(150, 200));
        contraption = new MountedAutocannonContraption();
        cannon = Play.assemble(breech, contraption);
        // Pitch 0 aims level along +x; a positive pitch aims the shot downward, as
        // shallowHitsRicochetMirrored shows.
        cannon.setAngles(pitch, 0);
    }

    /**
     * Scans every entity in the level; the tests take index 0 as the first shot only while it is
     * the only bolt.
     */
    private List<EnergyAutocannonProjectile> bolts() {
        List<EnergyAutocannonProjectile> bolts = new ArrayList<>();
        level.getAllEntities().forEach(e -> { if (e instanceof EnergyAutocannonProjectile bolt) bolts.add(bolt); });
        return bolts;
    }

    /**
     * Counts the sound packets sent to the test player for one event.
     */
    private static long sounds(SoundEvent sound) {
        return GAME.player.connection.sent(ClientboundSoundPacket.class).stream().filter(s -> s.sound() == sound).count();
    }

    @Test
    void firesCartridgesStraightAndDamagesStoneScaled() {
        // Set through the command, as a player would; the factor 0.25 appears in the damage check
        // below.
        Play.type("/stellarcannons balance set auto_block_damage 0.25");
        level.setBlock(WALL, Blocks.STONE.defaultBlockState(), 3);
        autocannon(0);
        contraption.fireShot(level, cannon);
        EnergyAutocannonProjectile first = bolts().get(0);
        Vec3 start = first.position(), velocity = first.getDeltaMovement();
        GAME.tick();
        // After one tick the bolt has moved by exactly its velocity and kept it, so nothing slows
        // or bends it in open air.
        assertEquals(start.add(velocity), first.position());
        assertEquals(velocity, first.getDeltaMovement());
        contraption.fireShot(level, cannon);
        // The second shot uses the second cartridge.
        assertEquals(2, bolts().size());
        for (var bolt : bolts()) assertEquals(new CalibrationSettings(150, 200), bolt.calibration());
        assertEquals(2, sounds(StellarContent.LIGHT_FIRE.get()));
        var pulses = GAME.player.connection.sent(ClientboundCustomPayloadPacket.class).stream().filter(p -> p.id().equals(HeatPulse.TYPE.id()))
                .map(p -> HeatPulse.STREAM_CODEC.decode(new FriendlyByteBuf(p.data()))).toList();
        // One light pulse (heavy false) per energy shot that spawned.
        assertEquals(List.of(false, false), pulses.stream().map(HeatPulse::heavy).toList());
        var breech = (AutocannonBreechBlockEntity) contraption.presentBlockEntities.get(BlockPos.ZERO);
        // Energy cartridges leave no casing in the breech's output buffer.
        assertTrue(breech.getOutputBuffer().isEmpty(), "no casing");

        // Read before impact, so the difference below is this bolt's damage alone.
        float before = CreateBigCannons.BLOCK_DAMAGE.getDamage(WALL);
        GAME.player.connection.sent.clear();
        // Near enough to the wall to hear the quiet impact sound (16 blocks).
        GAME.place(new Vec3(16, 0, 3), 0, 0);
        GAME.tick(2);
        // Two more ticks bring the first bolt to the wall and remove it.
        assertTrue(first.isRemoved());
        // CBC's damage (penetration 0.25 × speed 4) × balance 0.25 × calibrated secondary 2.
        assertEquals(0.5F, CreateBigCannons.BLOCK_DAMAGE.getDamage(WALL) - before, 1e-5);
        var particles = GAME.player.connection.sent(ClientboundLevelParticlesPacket.class).stream().map(ClientboundLevelParticlesPacket::particle).toList();
        // Six green sparks for the impact, alongside the struck block's own particles.
        assertEquals(6, particles.stream().filter(p -> p == EnergyEffects.SPARKS.get(EnergyColor.GREEN).get()).count());
        assertTrue(particles.contains(new BlockParticleOption(net.minecraft.core.particles.ParticleTypes.BLOCK, Blocks.STONE.defaultBlockState())));
        assertEquals(1, sounds(StellarContent.LIGHT_IMPACT.get()));

        // A CBC round from the same cannon keeps CBC's sound and casing, and sends no heat pulse.
        breech.createItemHandler().insertItem(0, new ItemStack(new APAutocannonRoundItem(new Item.Properties(), new Item(new Item.Properties()))), false);
        // Cleared so the counts below cover only the CBC round's shot.
        GAME.player.connection.sent.clear();
        contraption.fireShot(level, cannon);
        assertEquals(1, sounds(CBCSoundEvents.FIRE_AUTOCANNON.getMainEvent()));
        assertEquals(1, breech.getOutputBuffer().size());
        // No custom payload at all, so no heat pulse for a non-energy round.
        assertTrue(GAME.player.connection.sent(ClientboundCustomPayloadPacket.class).isEmpty());
    }

    @Test
    void shallowHitsRicochetMirrored() {
        // Pitch 5 sends the bolt down to strike the surface below at a shallow angle.
        autocannon(5);
        contraption.fireShot(level, cannon);
        EnergyAutocannonProjectile bolt = bolts().get(0);
        Vec3 incoming = bolt.getDeltaMovement().normalize();
        GAME.tick();
        Vec3 outgoing = bolt.getDeltaMovement().normalize();
        assertTrue(incoming.y < 0);
        // A mirror keeps x and z and flips y; both vectors are normalized so only the heading is
        // compared, not the speed.
        assertEquals(new Vec3(incoming.x, -incoming.y, incoming.z).distanceTo(outgoing), 0, 1e-6);
        assertEquals(1, sounds(StellarContent.RICOCHET.get()));
    }
}

/*
 * Builds a laser big cannon of breech, chamber and barrel, loads a red energy shell into the
 * chamber, calibrates it and assembles it, then fires it and follows the shell. Effects are
 * checked through the packets recorded on each player's connection: a near player receives them,
 * while a second player placed far off shows which ones are limited by range. The tests cover
 * muzzle effects, straight flight and lifetime, the burst and its blast with balance and
 * calibration multipliers, and the breech venting the shot's colour once, also after the
 * contraption is saved and loaded.
 */
package dev.stas.stellarcannons;

import static dev.stas.stellarcannons.Play.GAME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.stas.stellarcannons.calibration.CalibrationSettings;
import dev.stas.stellarcannons.calibration.CannonCalibration;
import dev.stas.stellarcannons.munition.EnergyShellProjectile;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import rbasamoyai.createbigcannons.cannon_control.contraption.MountedBigCannonContraption;
import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;
import rbasamoyai.createbigcannons.cannons.CannonPartBlockEntity;
import rbasamoyai.createbigcannons.effects.particles.explosions.CannonBlastWaveEffectParticleData;
import rbasamoyai.createbigcannons.effects.particles.plumes.CannonPlumeParticleData;
import rbasamoyai.createbigcannons.effects.particles.smoke.QuickFiringBreechSmokeParticleData;
import rbasamoyai.createbigcannons.effects.particles.smoke.TrailSmokeParticleData;
import rbasamoyai.createbigcannons.network.ClientboundCBCExplodePacket;
import rbasamoyai.createbigcannons.network.ClientboundPlayBlockHitEffectPacket;
import rbasamoyai.createbigcannons.network.ClientboundScreenShakePacket;

/** A laser big cannon fires a red energy shell, it bursts, and the breech vents. */
class BigCannonTest {
    private ServerLevel level;
    /**
     * A second player 220 blocks along +x, used to show which payloads reach only nearby players.
     */
    private ServerPlayer far;

    @BeforeEach
    void world() {
        GAME.newWorld();
        level = GAME.server.overworld();
        // Added after newWorld, so it exists in each test's own world.
        far = GAME.addPlayer("Far", new Vec3(220, 0, 0.5));
    }

    /** A laser cannon built from the anchor on, loaded with a red shell, calibrated, assembled. */
    private PitchOrientedContraptionEntity cannon(BlockPos anchor, Direction direction, CalibrationSettings settings) {
        // The shell goes into the part just after the breech, which is the chamber.
        BlockPos breech = Play.line(anchor, direction, StellarContent.LASER_BREECH.get(), StellarContent.LASER_CHAMBER.get(), StellarContent.LASER_BARREL.get());
        ((CannonPartBlockEntity) level.getBlockEntity(breech.relative(direction))).cannonBehavior()
                .loadBlock(StellarContent.SHELLS.get(EnergyColor.RED).get().defaultBlockState());
        // Calibration is written to the breech before assembly, so the contraption and the shell
        // it fires carry it.
        CannonCalibration.write(level.getBlockEntity(breech), settings);
        return Play.assemble(breech, new MountedBigCannonContraption());
    }

    /**
     * Fires once and returns the first EnergyShellProjectile in the level, failing the test if no
     * shell spawned.
     */
    private EnergyShellProjectile fire(PitchOrientedContraptionEntity cannon) {
        ((MountedBigCannonContraption) cannon.getContraption()).fireShot(level, cannon);
        for (var entity : level.getAllEntities()) if (entity instanceof EnergyShellProjectile shell) return shell;
        throw new AssertionError("no shell");
    }

    private static List<ParticleOptions> particles(ServerPlayer player) {
        return player.connection.sent(ClientboundLevelParticlesPacket.class).stream().map(ClientboundLevelParticlesPacket::particle).toList();
    }

    /**
     * Matches the payload id's path only, not its namespace.
     */
    private static long payloads(ServerPlayer player, String path) {
        return player.connection.sent(ClientboundCustomPayloadPacket.class).stream().filter(p -> p.id().getPath().equals(path)).count();
    }

    @Test
    void firingSendsMuzzleEffectsAndTheShellFliesStraight() {
        // Fired straight up from (2, -1, 2) with direct 120%, secondary 150% and blast 150%.
        var shell = fire(cannon(new BlockPos(2, -1, 2), Direction.UP, new CalibrationSettings(120, 150, 150)));
        assertEquals(new CalibrationSettings(120, 150, 150), shell.calibration());
        List<ParticleOptions> sent = particles(GAME.player);
        // One red flash and eight red sparks at the muzzle.
        assertEquals(1, sent.stream().filter(p -> p == EnergyEffects.FLASHES.get(EnergyColor.RED).get()).count());
        assertEquals(8, sent.stream().filter(p -> p == EnergyEffects.SPARKS.get(EnergyColor.RED).get()).count());
        // CBC's plume is not sent for an energy shell.
        assertTrue(sent.stream().noneMatch(p -> p instanceof CannonPlumeParticleData));
        var wave = (CannonBlastWaveEffectParticleData) sent.stream().filter(p -> p instanceof CannonBlastWaveEffectParticleData).findFirst().orElseThrow();
        // The blast wave is still sent, but with no screen shake.
        assertEquals(0, wave.shakeRadius());
        assertEquals(0, wave.shakeIntensity());
        // The first sound sent to the player is the heavy fire sound.
        assertEquals(StellarContent.HEAVY_FIRE.get(), GAME.player.connection.sent(ClientboundSoundPacket.class).get(0).sound());
        // The heavy heat pulse reaches the near player and not the far one.
        assertEquals(1, payloads(GAME.player, "heat_pulse"));
        assertEquals(0, payloads(far, "heat_pulse"));

        Vec3 start = shell.position();
        GAME.tick();
        // Six blocks per tick straight up, with no loss to gravity or drag.
        assertEquals(start.add(0, 6, 0), shell.position());
        // 1 + 198 = 199 ticks in flight and still present; the next tick, the 200th, removes it.
        GAME.tick(198);
        assertFalse(shell.isRemoved());
        GAME.tick();
        assertTrue(shell.isRemoved());
        // The client created no CBC trail smoke for the shell.
        assertTrue(GAME.minecraft.particleEngine.created.stream().noneMatch(c -> c.options() instanceof TrailSmokeParticleData));
    }

    @Test
    void impactBurstsAndBlastsWithBalanceAndCalibration() {
        // Both balance factors are doubled, and they combine with the calibration below.
        Play.type("/stellarcannons balance set heavy_explosion 2");
        Play.type("/stellarcannons balance set heavy_blast_damage 2");
        level.setBlock(new BlockPos(4, 0, 0), Blocks.STONE.defaultBlockState(), 3);
        // The wall the shell strikes on its way along +x.
        level.setBlock(new BlockPos(14, 0, 0), Blocks.STONE.defaultBlockState(), 3);
        // The shell bursts on the wall at (14, 0.5, 0.5); both entities' centres are 2.12 blocks from it.
        Zombie zombie = new Zombie(Zombie.TYPE, level);
        // A zombie is 1.95 tall, so its centre is at y 0.5; (12.5, 2) is 1.5 from the burst in
        // both x and z, √(1.5² + 1.5²) ≈ 2.12.
        zombie.setPos(12.5, -0.475, 2);
        // An item entity is 0.25 tall, so its centre is also at y 0.5, and (12.5, -1) is likewise
        // 1.5 from the burst in x and z.
        ItemEntity item = new ItemEntity(level, 12.5, 0.375, -1, new ItemStack(StellarContent.CALIBRATION_KEY.get()));
        level.addFreshEntity(zombie);
        level.addFreshEntity(item);
        fire(cannon(new BlockPos(4, 0, 0), Direction.EAST, new CalibrationSettings(100, 150, 150)));
        // Cleared after firing, so the checks below see only the impact's packets.
        GAME.player.connection.sent.clear();
        // One tick carries the shell to the wall.
        GAME.tick();

        // The burst payload reaches the near player only.
        assertEquals(1, payloads(GAME.player, "energy_burst"));
        assertEquals(0, payloads(far, "energy_burst"));
        assertTrue(particles(GAME.player).contains(EnergyEffects.BLASTS.get(EnergyColor.RED).get()));
        var sound = GAME.player.connection.sent(ClientboundSoundPacket.class).stream().filter(s -> s.sound() == StellarContent.HEAVY_IMPACT.get()).findFirst().orElseThrow();
        // The impact sound is sent at volume 24.
        assertEquals(24, sound.volume());
        var explosion = GAME.player.connection.sent(ClientboundCBCExplodePacket.class).get(0);
        assertEquals(12, explosion.blockPower());
        assertEquals(ClientboundCBCExplodePacket.ExplosionType.SHELL_NO_EFFECTS, explosion.type());
        // An item entity starts with 5 health and is not living, so this is the blast's unscaled
        // damage.
        float itemDamage = 5 - item.saveWithoutId(new CompoundTag()).getFloat("Health");
        // Both entities stand at the same distance, so the ratio isolates the living multiplier:
        // balance 2 × calibrated blast 150% = 3.
        assertEquals(2 * 1.5, zombie.lastDamage / itemDamage, 1e-4);
        // No CBC block hit effect and no screen shake for the energy burst.
        assertTrue(GAME.player.connection.sent(ClientboundPlayBlockHitEffectPacket.class).isEmpty());
        assertTrue(GAME.player.connection.sent(ClientboundScreenShakePacket.class).isEmpty());
    }

    @Test
    void openingTheBreechVentsTheShotsColourOnce() {
        var cannon = cannon(new BlockPos(2, -1, 2), Direction.UP, CalibrationSettings.DEFAULT);
        fire(cannon);
        var contraption = (MountedBigCannonContraption) cannon.getContraption();
        // The fired colour survives a save and load of the contraption.
        CompoundTag saved = contraption.writeNBT(level.registryAccess(), false);
        var loaded = new MountedBigCannonContraption();
        loaded.readNBT(level, saved, false);
        assertEquals(EnergyColor.RED, ((EnergyBreechState) loaded).stellar$takeColor());
        // With HasFired false, the loaded breech holds no colour to vent.
        saved.putBoolean("HasFired", false);
        loaded.readNBT(level, saved, false);
        assertNull(((EnergyBreechState) loaded).stellar$takeColor());

        GAME.player.connection.sent.clear();
        // Interacting with the breech at the contraption's origin opens it and vents the stored
        // colour.
        GAME.interactContraption(cannon, BlockPos.ZERO);
        assertEquals(1, payloads(GAME.player, "energy_burst"));
        assertEquals(StellarContent.BREECH_VENT.get(), GAME.player.connection.sent(ClientboundSoundPacket.class).get(0).sound());
        // The vent takes the place of CBC's breech smoke.
        assertTrue(particles(GAME.player).stream().noneMatch(p -> p instanceof QuickFiringBreechSmokeParticleData));
        // Closing and opening again gives CBC's normal smoke and no second burst, since the colour
        // was taken once.
        GAME.interactContraption(cannon, BlockPos.ZERO);
        GAME.interactContraption(cannon, BlockPos.ZERO);
        assertTrue(particles(GAME.player).stream().anyMatch(p -> p instanceof QuickFiringBreechSmokeParticleData));
        assertEquals(1, payloads(GAME.player, "energy_burst"));
    }
}

/*
 * Exercises the /stellarcannons balance and effects commands end to end: each test types chat
 * lines through Play.type and checks the chat replies it gets back. It also checks the in-memory
 * config values and the TOML files that the commands write. Each test starts from GAME.newWorld(),
 * and the assertions rely on every balance value reading 1.0 there.
 */
package dev.stas.stellarcannons;

import static dev.stas.stellarcannons.Play.GAME;
import static dev.stas.stellarcannons.Play.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The balance and effects commands, typed by the player. */
class CommandsTest {
    @BeforeEach
    void world() {
        GAME.newWorld();
    }

    @Test
    void balanceSetSavesAndShowReadsIt() throws Exception {
        // A second player at permission level 2 receives the change as a system chat broadcast,
        // credited to "Player", the name of the typing player.
        var other = GAME.addPlayer("Admin", Vec3.ZERO);
        other.setPermissionLevel(2);
        // The command takes the key heavy_explosion, but the reply uses the readable name; 2.5 is
        // accepted because the range shown by show tops out at 4.
        assertEquals(List.of("Saved: Heavy explosion power = 2.5"), type("/stellarcannons balance set heavy_explosion 2.5"));
        assertTrue(type("/stellarcannons balance show").contains("Heavy explosion power (heavy_explosion): 2.5, max 4"));
        // The value must also reach the server TOML under heavyExplosionPowerMultiplier, so it is
        // persisted and not only held in memory.
        assertTrue(Files.readString(StellarBalance.SPEC.file()).contains("heavyExplosionPowerMultiplier = 2.5"));
        assertEquals("[Player: Saved: Heavy explosion power = 2.5]",
                other.connection.sent(ClientboundSystemChatPacket.class).get(0).content().getString());
    }

    @Test
    void effectsSetsTheClientConfig() throws Exception {
        assertEquals(List.of("Impact style: cubes"), type("/stellarcannons effects style cubes"));
        assertEquals(StellarVisuals.EffectStyle.CUBES, StellarVisuals.effectStyle());
        assertTrue(Files.readString(GAME.runDir.resolve("config/stellarcannons-client.toml")).contains("effectStyle = \"CUBES\""));
        assertEquals(List.of("Coloured impact flash: off"), type("/stellarcannons effects color off"));
        assertEquals(List.of("Impact style: classic"), type("/stellarcannons effects style classic"));
        // Turns coloured flashes back on, so later tests that share the client config see them
        // enabled.
        type("/stellarcannons effects color on");
    }

    @Test
    void outOfRangeUnknownToNonOperatorsAndNotLoaded() {
        // 5 is above the max of 4, so argument parsing rejects it with the standard double-range
        // message and the value stays at 1.0.
        assertEquals(List.of("Double must not be more than 4.0, found 5.0"), type("/stellarcannons balance set heavy_explosion 5"));
        assertEquals(1.0, StellarBalance.HEAVY_EXPLOSION_POWER.get());
        // At level 0 the command tree hides the command, so it reads as an unknown command rather
        // than a permission error.
        GAME.player.setPermissionLevel(0);
        assertEquals(List.of("Unknown or incomplete command, see below for error"), type("/stellarcannons balance show"));
        GAME.player.setPermissionLevel(4);
        // With the spec unloaded, show must report that the config is not loaded instead of
        // reading values.
        StellarBalance.SPEC.unload();
        assertEquals(List.of("The server config is not loaded yet"), type("/stellarcannons balance show"));
    }

    @Test
    void resetAllAndRollbackAfterAFailedSave() throws Exception {
        type("/stellarcannons balance set heavy_damage 3");
        type("/stellarcannons balance set auto_block_damage 0.5");
        // reset puts every balance setting back to 1.0 and saves, as the file check below
        // confirms.
        assertEquals(List.of("All Stellar Cannons balance settings are back to 1.0"), type("/stellarcannons balance reset"));
        assertEquals(1.0, StellarBalance.HEAVY_DIRECT_DAMAGE.get());
        assertEquals(1.0, StellarBalance.AUTO_BLOCK_DAMAGE.get());
        assertTrue(Files.readString(StellarBalance.SPEC.file()).contains("autocannonBlockDamageMultiplier = 1.0"));

        // A directory where the file should be makes the save throw.
        Path file = StellarBalance.SPEC.file();
        Files.delete(file);
        Files.createDirectory(file);
        // When the save throws, the set is rolled back, so heavy_damage stays 1.0 instead of 2.
        assertEquals(List.of("The server config could not be saved; nothing changed"), type("/stellarcannons balance set heavy_damage 2"));
        assertEquals(1.0, StellarBalance.HEAVY_DIRECT_DAMAGE.get());
        // Leaves the path free, so the next save can write a file there.
        Files.delete(file);
    }
}

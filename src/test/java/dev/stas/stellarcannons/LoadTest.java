/*
 * Checks that loading the mod registers the expected blocks, items, entities, sounds, particles
 * and creative tab. It also checks that the config files exist, the client- and server-bound
 * payload ids are registered, and the mixins apply. Registry checks go through count, which keeps
 * only ids in the mod's own namespace. The test ends with a mixin audit, and the list Agent.ERRORS
 * must then be empty.
 */
package dev.stas.stellarcannons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.MixinEnvironment;

import rbasamoyai.createbigcannons.cannon_control.contraption.MountedBigCannonContraption;
import standin.Agent;
import standin.Game;

/** The host loads the mod as NeoForge would. */
class LoadTest {
    /**
     * Counts only keys whose namespace is StellarCannons.ID, so vanilla and other mods' entries
     * never inflate the totals.
     */
    private static long count(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(StellarCannons.ID)).count();
    }

    @Test
    void loadsContentConfigsPayloadsAndMixins() throws Exception {
        Game game = Game.get();
        // These counts are exact; adding or removing any registered block, item, entity, sound or
        // particle means updating them. The 20 items match the 20 entries TabAndTooltipTest
        // expects in the tab.
        assertEquals(15, count(BuiltInRegistries.BLOCK));
        assertEquals(20, count(BuiltInRegistries.ITEM));
        assertEquals(6, count(BuiltInRegistries.ENTITY_TYPE));
        assertEquals(5, count(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        assertEquals(8, count(BuiltInRegistries.SOUND_EVENT));
        assertEquals(14, count(BuiltInRegistries.PARTICLE_TYPE));
        assertEquals(1, count(BuiltInRegistries.CREATIVE_MODE_TAB));
        for (String file : List.of("config/stellarcannons-client.toml", "config/stellarcannons-spotter.toml"))
            assertTrue(Files.exists(game.runDir.resolve(file)), file);
        // The server config path comes from the spec, not from runDir/config, so it is checked
        // through SPEC.file().
        assertTrue(Files.exists(StellarBalance.SPEC.file()) && StellarBalance.SPEC.file().endsWith("stellarcannons-server.toml"));
        assertTrue(NetworkRegistry.clientbound().containsAll(Set.of(HeatPulse.TYPE.id(), EnergyBurst.TYPE.id(),
                id("calibration_open"), id("spotter_marker"))));
        assertTrue(NetworkRegistry.serverbound().containsAll(Set.of(id("calibration_apply"), id("spotter_mark_request"))));
        // A plain new contraption passing as EnergyBreechState shows that the mixin adding that
        // type was applied.
        assertInstanceOf(EnergyBreechState.class, new MountedBigCannonContraption());
        // Loads every class a mixin targets, so each injection is applied and checked.
        MixinEnvironment.getCurrentEnvironment().audit();
        // Any errors collected while the audit loaded mixin targets fail the test here.
        assertEquals(List.of(), Agent.ERRORS);
    }

    /**
     * Builds an id in the mod's namespace for payload channels that have no TYPE constant.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(StellarCannons.ID, path);
    }
}

/*
 * Checks the creative tab's title, icon and 20 item names, and that every mod entity type has a
 * translation. It also checks the English tooltips of the shells, cartridges and binoculars.
 * tooltip() calls appendHoverText directly with an empty context, so no world or player is needed.
 */
package dev.stas.stellarcannons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.Test;

/** The creative tab, the names and the tooltips. */
class TabAndTooltipTest {
    @Test
    void tabListsEveryItemByName() {
        Play.GAME.tick();
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath(StellarCannons.ID, "stellar_cannons"));
        // Display items are only filled in by buildContents, so it must run before getDisplayItems
        // is read.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        assertEquals("Stellar Cannons", tab.getDisplayName().getString());
        assertEquals(StellarContent.LASER_BARREL.get().asItem(), tab.getIconItem().getItem());
        List<String> names = tab.getDisplayItems().stream().map(stack -> stack.getHoverName().getString()).toList();
        // Twenty entries, the same count LoadTest expects in the item registry.
        assertEquals(20, names.size());
        assertTrue(names.containsAll(List.of("Laser Cannon Barrel", "Field Autocannon Recoil Spring", "Calibration Key",
                "Spotter Binoculars", "Blue Energy Shell", "Green Energy Cartridge")), names.toString());
        // A dot in a name means a raw translation key was shown instead of English text.
        assertTrue(names.stream().noneMatch(name -> name.contains(".")), names.toString());
        // Every entity type whose description id is in the mod's namespace must have a language
        // entry.
        BuiltInRegistries.ENTITY_TYPE.values().stream().filter(type -> type.getDescriptionId().startsWith("entity.stellarcannons"))
                .forEach(type -> assertTrue(Language.has(type.getDescriptionId()), type.getDescriptionId()));
    }

    @Test
    void tooltipsReadInEnglish() {
        assertEquals(List.of("Energy shell for laser and field big cannons: flies straight and bursts on impact"),
                tooltip(StellarContent.SHELLS.get(EnergyColor.RED).get().asItem()).stream().map(Component::getString).toList());
        assertEquals("Energy cartridge for laser and field autocannons: no casing, never a tracer",
                tooltip(StellarContent.CARTRIDGES.get(EnergyColor.BLUE).get()).get(0).getString());
        List<Component> binoculars = tooltip(StellarContent.SPOTTER_BINOCULARS.get());
        assertEquals("Sneak + use: settings", binoculars.get(1).getString());
        // Three binocular lines: two gray, with the sneak + use hint second, then one dark gray.
        assertEquals(List.of(ChatFormatting.GRAY, ChatFormatting.GRAY, ChatFormatting.DARK_GRAY),
                binoculars.stream().map(line -> line.getStyle().formatting()).toList());
    }

    /**
     * Collects the lines that appendHoverText adds for a single stack of the item.
     */
    private static List<Component> tooltip(Item item) {
        List<Component> lines = new ArrayList<>();
        item.appendHoverText(new ItemStack(item), Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        return lines;
    }
}

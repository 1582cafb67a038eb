/*
 * Adds the /stellarcannons effects command tree with style, color and shake branches for the
 * impact settings in StellarVisuals. A bare branch or its "show" literal reports the current
 * value; the other literals pass through save(), which writes the config file and reports the new
 * value only after the write succeeds.
 */
package dev.stas.stellarcannons;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Commands that show and change the impact effect settings of {@link StellarVisuals}.
 */
public final class StellarEffectsCommands
{
    /**
     * The style branch gets one literal per EffectStyle constant, named by its lower-cased name,
     * so adding a constant adds a subcommand without changes here.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher)
    {
        var styles = Commands.literal("style").executes(c -> showStyle(c.getSource()))
            .then(Commands.literal("show").executes(c -> showStyle(c.getSource())));
        for (StellarVisuals.EffectStyle style : StellarVisuals.EffectStyle.values())
            styles.then(Commands.literal(style.name().toLowerCase(Locale.ROOT)).executes(c ->
                save(c.getSource(), StellarVisuals.EFFECT_STYLE, style) ? showStyle(c.getSource()) : 0));

        dispatcher.register(Commands.literal("stellarcannons").then(Commands.literal("effects")
            .then(styles)
            .then(Commands.literal("color").executes(c -> showColor(c.getSource()))
                .then(Commands.literal("show").executes(c -> showColor(c.getSource())))
                .then(Commands.literal("on").executes(c -> setColor(c.getSource(), true)))
                .then(Commands.literal("off").executes(c -> setColor(c.getSource(), false))))
            .then(Commands.literal("shake").executes(c -> showShake(c.getSource()))
                .then(Commands.literal("show").executes(c -> showShake(c.getSource())))
                .then(Commands.literal("on").executes(c -> setShake(c.getSource(), true)))
                .then(Commands.literal("off").executes(c -> setShake(c.getSource(), false))))));
    }

    /**
     * Every report returns 1, which Brigadier counts as a success; set paths return 0 when save()
     * fails.
     */
    private static int showStyle(CommandSourceStack source)
    {
        // The message key ends in the lower-cased style name, so each EffectStyle constant needs a
        // matching translation.
        source.sendSuccess(() -> Component.translatable("commands.stellarcannons.effects.style."
            + StellarVisuals.effectStyle().name().toLowerCase(Locale.ROOT)), false);
        return 1;
    }

    private static int showShake(CommandSourceStack source)
    {
        source.sendSuccess(() -> Component.translatable("commands.stellarcannons.effects.shake."
            + (StellarVisuals.impactShake() ? "on" : "off")), false);
        return 1;
    }

    private static int setShake(CommandSourceStack source, boolean value)
    {
        return save(source, StellarVisuals.IMPACT_SHAKE, value) ? showShake(source) : 0;
    }

    private static int showColor(CommandSourceStack source)
    {
        source.sendSuccess(() -> Component.translatable("commands.stellarcannons.effects.color."
            + (StellarVisuals.coloredImpact() ? "on" : "off")), false);
        return 1;
    }

    private static int setColor(CommandSourceStack source, boolean value)
    {
        return save(source, StellarVisuals.COLORED_IMPACT, value) ? showColor(source) : 0;
    }

    /**
     * Refuses to write while the spec is not loaded, because set and save need the loaded file.
     * The old value is kept so a save that throws a RuntimeException restores it in memory,
     * leaving the setting as it was on disk before reporting the failure.
     */
    private static <T> boolean save(CommandSourceStack source, ModConfigSpec.ConfigValue<T> setting, T value)
    {
        if (!StellarVisuals.SPEC.isLoaded())
        {
            source.sendFailure(Component.translatable("commands.stellarcannons.effects.unavailable"));
            return false;
        }
        T previous = setting.get();
        setting.set(value);
        try
        {
            StellarVisuals.SPEC.save();
            return true;
        }
        catch (RuntimeException e)
        {
            setting.set(previous);
            source.sendFailure(Component.translatable("commands.stellarcannons.effects.save_failed"));
            return false;
        }
    }

    private StellarEffectsCommands() {}
}

/*
 * Registers /stellarcannons commands, limited to permission level 2, that show, set and reset the
 * five StellarBalance multipliers. Each Setting ties a command id to a config value and its upper
 * bound. set and reset change the in-memory values first, then save the spec, and restore the
 * previous values if saving throws, so a failed save leaves the old settings in effect. All text
 * comes from translation keys under commands.stellarcannons.balance.
 */
package dev.stas.stellarcannons;

import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/** Admin-only runtime access to server-authoritative Stellar Cannons combat multipliers. */
public final class StellarCommands {
    private StellarCommands() {}

    public enum Setting {
        /**
         * Each max must match the upper bound given to defineInRange in StellarBalance, because
         * both the argument parser and set enforce it.
         */
        HEAVY_DAMAGE("heavy_damage", StellarBalance.HEAVY_DIRECT_DAMAGE, 10.0D),
        AUTO_DAMAGE("auto_damage", StellarBalance.AUTO_DIRECT_DAMAGE, 10.0D),
        HEAVY_EXPLOSION("heavy_explosion", StellarBalance.HEAVY_EXPLOSION_POWER, 4.0D),
        HEAVY_BLAST_DAMAGE("heavy_blast_damage", StellarBalance.HEAVY_BLAST_DAMAGE, 4.0D),
        AUTO_BLOCK_DAMAGE("auto_block_damage", StellarBalance.AUTO_BLOCK_DAMAGE, 10.0D);

        public final String id;
        public final ModConfigSpec.DoubleValue value;
        public final double max;

        Setting(String id, ModConfigSpec.DoubleValue value, double max) {
            this.id = id;
            this.value = value;
            this.max = max;
        }

        private Component label() {
            return message("setting." + id);
        }
    }

    public static void register(RegisterCommandsEvent event) {
        // Builds "set <id> <value>" and "reset <id>" branches for every setting; a bare "reset"
        // restores all of them.
        var set = Commands.literal("set");
        var reset = Commands.literal("reset").executes(c -> reset(c.getSource(), null));
        for (Setting setting : Setting.values()) {
            set.then(Commands.literal(setting.id).then(Commands.argument("value",
                    DoubleArgumentType.doubleArg(0.0D, setting.max)).executes(c -> set(
                            c.getSource(), setting, DoubleArgumentType.getDouble(c, "value")))));
            reset.then(Commands.literal(setting.id).executes(c -> reset(c.getSource(), setting)));
        }
        // Bare /stellarcannons, "balance" and "balance show" all print the same table.
        event.getDispatcher().register(Commands.literal("stellarcannons")
                .requires(source -> source.hasPermission(2))
                .executes(c -> show(c.getSource()))
                .then(Commands.literal("balance")
                        .executes(c -> show(c.getSource()))
                        .then(Commands.literal("show")
                                .executes(c -> show(c.getSource())))
                        .then(set)
                        .then(reset)));
    }

    private static int show(CommandSourceStack source) throws CommandSyntaxException {
        requireLoaded();
        source.sendSuccess(() -> message("title"), false);
        for (Setting setting : Setting.values()) {
            // The max is cast to int so bounds such as 10.0 and 4.0 display as 10 and 4.
            source.sendSuccess(() -> message("value", setting.id, setting.label(),
                    setting.value.get(), (int) setting.max), false);
        }
        source.sendSuccess(() -> message("help"), false);
        return 1;
    }

    private static int set(CommandSourceStack source, Setting setting, double value)
            throws CommandSyntaxException {
        requireLoaded();
        // Checks the range again even though the argument type already bounds it, and also rejects
        // NaN and infinities.
        if (!Double.isFinite(value) || value < 0.0D || value > setting.max)
            throw new SimpleCommandExceptionType(message("invalid",
                    (int) setting.max)).create();
        double previous = setting.value.get();
        setting.value.set(value);
        try {
            StellarBalance.SPEC.save();
        } catch (RuntimeException error) {
            // Restores the old value so that memory does not differ from the saved file after a
            // failed save.
            setting.value.set(previous);
            throw new SimpleCommandExceptionType(message("save_failed")).create();
        }
        // Passing true also broadcasts the change to other operators.
        source.sendSuccess(() -> message("saved", setting.label(), value), true);
        return 1;
    }

    private static int reset(CommandSourceStack source, Setting selected)
            throws CommandSyntaxException {
        requireLoaded();
        // Resetting one setting reuses set with the default of 1.0, including its save and
        // rollback.
        if (selected != null) return set(source, selected, 1.0D);

        Setting[] settings = Setting.values();
        // Snapshots all current values before overwriting them, so a failed save rolls every
        // setting back together.
        double[] previous = new double[settings.length];
        for (int i = 0; i < settings.length; i++) {
            previous[i] = settings[i].value.get();
            settings[i].value.set(1.0D);
        }
        try {
            StellarBalance.SPEC.save();
        } catch (RuntimeException error) {
            for (int i = 0; i < settings.length; i++) settings[i].value.set(previous[i]);
            throw new SimpleCommandExceptionType(message("save_failed")).create();
        }
        source.sendSuccess(() -> message("reset"), true);
        return 1;
    }

    /**
     * Commands fail with not_loaded before the server config is loaded instead of reading or
     * writing unloaded values.
     */
    private static void requireLoaded() throws CommandSyntaxException {
        if (!StellarBalance.SPEC.isLoaded())
            throw new SimpleCommandExceptionType(message("not_loaded")).create();
    }

    private static Component message(String key, Object... args) {
        return Component.translatable("commands.stellarcannons.balance." + key, args);
    }
}

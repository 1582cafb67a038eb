// Stand-in for NeoForge: a config's specification, backed by a TOML file through night-config once loaded.
package net.neoforged.neoforge.common;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

/**
 * Loads, fills and saves the TOML file itself through night-config, where NeoForge leaves that to
 * its config tracker; each value get reads the loaded file config again instead of a cached value.
 */
public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig config;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
        values.forEach(v -> v.spec = this);
    }

    public boolean isLoaded() { return config != null; }

    /** Reads the file (creating it when missing), puts defaults in place of missing or invalid values, and saves. */
    public void load(Path file) {
        try {
            java.nio.file.Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        CommentedFileConfig loaded = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build();
        loaded.load();
        for (ConfigValue<?> value : values) {
            Object raw = loaded.get(value.path);
            if (raw == null || !value.validator.test(raw)) loaded.set(value.path, value.storedDefault());
            if (value.comment != null) loaded.setComment(value.path, value.comment);
        }
        loaded.save();
        config = loaded;
    }

    /** Forgets the loaded file, as happens to server configs when the server stops. */
    public void unload() {
        if (config != null) config.close();
        config = null;
    }

    public void save() {
        if (config == null) throw new IllegalStateException("Cannot save config value without assigned Config object present");
        config.save();
    }

    public Path file() { return config == null ? null : config.getNioPath(); }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) { comment = String.join("\n", lines); return this; }
        /**
         * A comment set just before push is dropped here, while NeoForge writes it on the new
         * section.
         */
        public Builder push(String name) { path.add(name); comment = null; return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }

        private <V extends ConfigValue<?>> V add(V value) {
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        private List<String> path(String name) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            return full;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue, Predicate<Object> validator) {
            return add(new ConfigValue<>(path(name), defaultValue, validator));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue, min, max));
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E defaultValue) {
            return add(new EnumValue<>(path(name), defaultValue));
        }

        public ModConfigSpec build() { return new ModConfigSpec(values); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final List<String> path;
        final T defaultValue;
        final Predicate<Object> validator;
        String comment;
        ModConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, Predicate<Object> validator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        /** The value as the file holds it. */
        Object stored(T value) { return value; }
        Object storedDefault() { return stored(defaultValue); }

        @SuppressWarnings("unchecked")
        T read(Object raw) { return (T) raw; }

        @Override
        public T get() {
            if (spec.config == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return read(spec.config.get(path));
        }

        public void set(T value) {
            if (spec.config == null) throw new IllegalStateException("Cannot set config value before config is loaded.");
            spec.config.set(path, stored(value));
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) { super(path, defaultValue, v -> v instanceof Boolean); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            // A stored number outside the range is replaced by the default here, while NeoForge
            // clamps it to the nearer bound: with range 0 to 1 and default 0.5, a stored 3.0
            // becomes 0.5 here but 1.0 in NeoForge.
            super(path, defaultValue, v -> v instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max);
        }

        @Override Double read(Object raw) { return ((Number) raw).doubleValue(); }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        private final Class<E> type;

        EnumValue(List<String> path, E defaultValue) {
            super(path, defaultValue, v -> {
                for (E constant : defaultValue.getDeclaringClass().getEnumConstants())
                    if (constant.name().equalsIgnoreCase(String.valueOf(v))) return true;
                return false;
            });
            this.type = defaultValue.getDeclaringClass();
        }

        @Override Object stored(E value) { return value.name(); }

        @Override E read(Object raw) {
            for (E constant : type.getEnumConstants()) if (constant.name().equalsIgnoreCase(String.valueOf(raw))) return constant;
            return defaultValue;
        }
    }
}

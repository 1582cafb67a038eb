// Stand-in for NeoForge FML: a loaded mod, holding its event bus and registered configs.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus;
    private final List<ModConfig> configs = new ArrayList<>();

    public ModContainer(String modId, IEventBus eventBus) {
        this.modId = modId;
        this.eventBus = eventBus;
    }

    public String getModId() { return modId; }
    public IEventBus getEventBus() { return eventBus; }
    public List<ModConfig> getConfigs() { return List.copyOf(configs); }

    /** The file is named after the mod and the config type, e.g. examplemod-client.toml. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        registerConfig(type, spec, modId + "-" + type.extension() + ".toml");
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec, String fileName) {
        for (ModConfig config : configs)
            if (config.fileName().equals(fileName)) throw new IllegalStateException("Config file " + fileName + " is already registered by " + modId);
        configs.add(new ModConfig(type, spec, fileName));
    }
}

// Stand-in for Create Big Cannons: properties of each projectile type, as its data files give them.
package rbasamoyai.createbigcannons.munitions.config;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

public class MunitionPropertiesHandler<P> {
    private final Map<EntityType<?>, P> properties = new HashMap<>();

    public void set(EntityType<?> type, P value) { properties.put(type, value); }

    public P getPropertiesOf(EntityType<?> type) {
        P value = properties.get(type);
        if (value == null) throw new IllegalStateException("No munition properties for " + type);
        return value;
    }
}

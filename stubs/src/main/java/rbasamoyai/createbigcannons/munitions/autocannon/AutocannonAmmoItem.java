// Stand-in for Create Big Cannons: an item that an autocannon fires.
package rbasamoyai.createbigcannons.munitions.autocannon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import rbasamoyai.createbigcannons.munitions.autocannon.config.AutocannonProjectilePropertiesComponent;

public interface AutocannonAmmoItem {
    AbstractAutocannonProjectile getAutocannonProjectile(ItemStack stack, Level level);
    EntityType<?> getEntityType(ItemStack stack);
    AutocannonProjectilePropertiesComponent getAutocannonProperties(ItemStack stack);
    boolean isTracer(ItemStack stack);
    void setTracer(ItemStack stack, boolean tracer);
    /** What is left in the breech after firing, e.g. a casing. */
    ItemStack getSpentItem(ItemStack stack);
    AutocannonAmmoType getType();
}

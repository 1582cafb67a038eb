// Stand-in for Create Big Cannons: the armour-piercing autocannon round, which leaves its casing behind.
package rbasamoyai.createbigcannons.munitions.autocannon.ap_round;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import rbasamoyai.createbigcannons.index.CBCEntityTypes;
import rbasamoyai.createbigcannons.index.CBCMunitionPropertiesHandlers;
import rbasamoyai.createbigcannons.munitions.autocannon.AbstractAutocannonProjectile;
import rbasamoyai.createbigcannons.munitions.autocannon.AutocannonAmmoItem;
import rbasamoyai.createbigcannons.munitions.autocannon.AutocannonAmmoType;
import rbasamoyai.createbigcannons.munitions.autocannon.config.AutocannonProjectilePropertiesComponent;

public class APAutocannonRoundItem extends Item implements AutocannonAmmoItem {
    private final Item casing;

    public APAutocannonRoundItem(Properties properties, Item casing) {
        super(properties);
        this.casing = casing;
    }

    @Override public AbstractAutocannonProjectile getAutocannonProjectile(ItemStack stack, Level level) { return CBCEntityTypes.AP_AUTOCANNON.get().create(level); }
    @Override public EntityType<?> getEntityType(ItemStack stack) { return CBCEntityTypes.AP_AUTOCANNON.get(); }
    @Override public AutocannonProjectilePropertiesComponent getAutocannonProperties(ItemStack stack) {
        return CBCMunitionPropertiesHandlers.INERT_AUTOCANNON_PROJECTILE.getPropertiesOf(CBCEntityTypes.AP_AUTOCANNON.get()).autocannonProperties();
    }
    /**
     * Always false here, and setTracer below ignores its arguments; in Create Big Cannons the
     * tracer flag is kept on the item stack, where it can be set and read back.
     */
    @Override public boolean isTracer(ItemStack stack) { return false; }
    @Override public void setTracer(ItemStack stack, boolean tracer) {}
    @Override public ItemStack getSpentItem(ItemStack stack) { return new ItemStack(casing); }
    @Override public AutocannonAmmoType getType() { return AutocannonAmmoType.AUTOCANNON; }
}

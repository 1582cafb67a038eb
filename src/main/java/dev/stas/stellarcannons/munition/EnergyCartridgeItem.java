/*
 * Autocannon ammo item that fires the energy round. The projectile type comes from a supplier that
 * is read on each call, not at construction. The recoil reported to the cannon is taken from
 * Create Big Cannons' AP autocannon properties. The round is never a tracer and leaves no spent
 * item.
 */
package dev.stas.stellarcannons.munition;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import rbasamoyai.createbigcannons.index.CBCEntityTypes;
import rbasamoyai.createbigcannons.index.CBCMunitionPropertiesHandlers;
import rbasamoyai.createbigcannons.munitions.autocannon.AbstractAutocannonProjectile;
import rbasamoyai.createbigcannons.munitions.autocannon.AutocannonAmmoItem;
import rbasamoyai.createbigcannons.munitions.autocannon.AutocannonAmmoType;
import rbasamoyai.createbigcannons.munitions.autocannon.config.AutocannonProjectilePropertiesComponent;
import rbasamoyai.createbigcannons.munitions.autocannon.config.InertAutocannonProjectileProperties;

public final class EnergyCartridgeItem extends Item implements AutocannonAmmoItem {
    /**
     * Supplier of the projectile entity type, read through get() each time a projectile or its
     * type is requested.
     */
    private final Supplier<EntityType<EnergyAutocannonProjectile>> type;

    public EnergyCartridgeItem(Properties properties,
                               Supplier<EntityType<EnergyAutocannonProjectile>> type) {
        super(properties);
        this.type = type;
    }

    @Override
    public AbstractAutocannonProjectile getAutocannonProjectile(ItemStack stack, Level level) {
        return type.get().create(level);
    }

    @Override
    public EntityType<?> getEntityType(ItemStack stack) {
        return type.get();
    }

    @Override
    public AutocannonProjectilePropertiesComponent getAutocannonProperties(ItemStack stack) {
        InertAutocannonProjectileProperties ap = CBCMunitionPropertiesHandlers.INERT_AUTOCANNON_PROJECTILE
                .getPropertiesOf(CBCEntityTypes.AP_AUTOCANNON.get());
        // Recoil is the standard AP autocannon's added recoil, looked up again on each call.
        return new AutocannonProjectilePropertiesComponent(ap.autocannonProperties().addedRecoil(), false);
    }

    /**
     * Tracer state is fixed: isTracer always returns false and setTracer ignores its argument.
     */
    @Override public boolean isTracer(ItemStack stack) { return false; }
    @Override public void setTracer(ItemStack stack, boolean tracer) {}
    /**
     * An empty spent item means firing leaves nothing behind in place of a casing.
     */
    @Override public ItemStack getSpentItem(ItemStack stack) { return ItemStack.EMPTY; }
    @Override public AutocannonAmmoType getType() { return AutocannonAmmoType.AUTOCANNON; }

    @Override
    public void appendHoverText(ItemStack stack,
                                TooltipContext context,
                                List<Component> tooltip,
                                TooltipFlag flag) {
        tooltip.add(Component.translatable("tooltip.stellarcannons.cartridge"));
    }
}

/*
 * Big cannon shell block whose projectile entity type is supplied lazily. The codec rebuilds the
 * block from its properties and reuses the same supplier, so decoded copies fire the same
 * projectile type.
 */
package dev.stas.stellarcannons.munition;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

import rbasamoyai.createbigcannons.munitions.big_cannon.ProjectileBlock;

public final class EnergyShellBlock extends ProjectileBlock<EnergyShellProjectile> {
    /**
     * Read on each getAssociatedEntityType call, not stored as a resolved type.
     */
    private final Supplier<EntityType<EnergyShellProjectile>> type;

    public EnergyShellBlock(BlockBehaviour.Properties properties,
                            Supplier<EntityType<EnergyShellProjectile>> type) {
        super(properties);
        this.type = type;
    }

    @Override
    public EntityType<EnergyShellProjectile> getAssociatedEntityType() {
        return type.get();
    }

    @Override
    protected MapCodec<? extends DirectionalBlock> codec() {
        return simpleCodec(properties -> new EnergyShellBlock(properties, type));
    }
}

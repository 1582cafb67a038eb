// Stand-in for Create Big Cannons: a munition block loaded into a big cannon, which becomes its projectile when fired.
package rbasamoyai.createbigcannons.munitions.big_cannon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DirectionalBlock;

public abstract class ProjectileBlock<T extends AbstractBigCannonProjectile> extends DirectionalBlock {
    protected ProjectileBlock(Properties properties) { super(properties); }

    public abstract EntityType<? extends T> getAssociatedEntityType();

    public T getProjectile(Level level) { return getAssociatedEntityType().create(level); }
}

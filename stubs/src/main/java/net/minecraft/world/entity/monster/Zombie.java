// Stand-in for Minecraft 1.21.1: a zombie, as a plain living entity for the host's worlds.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

public class Zombie extends LivingEntity {
    public static final EntityType<Zombie> TYPE = EntityType.Builder.<Zombie>of(Zombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("minecraft:zombie");

    public Zombie(EntityType<? extends Zombie> type, Level level) { super(type, level); }
}

// Stand-in for Minecraft 1.21.1: a player, on either side.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public static final EntityType<Player> TYPE = EntityType.Builder.<Player>of((type, level) -> null, MobCategory.MISC).sized(0.6F, 1.8F).build("minecraft:player");

    private final GameProfile profile;
    private final Abilities abilities = new Abilities();
    private boolean spectator;

    protected Player(Level level, GameProfile profile) {
        super(TYPE, level);
        this.profile = profile;
        this.uuid = profile.getId();
    }

    public GameProfile getGameProfile() { return profile; }
    public Abilities getAbilities() { return abilities; }
    @Override public boolean isSpectator() { return spectator; }
    @Override public String getScoreboardName() { return profile.getName(); }
    /**
     * Fixed here, while Minecraft's eye height changes with the pose, as when crouching.
     */
    @Override public float getEyeHeight() { return 1.62F; }
    /**
     * Fixed here, while Minecraft reads the player's block interaction range attribute.
     */
    public double blockInteractionRange() { return 4.5; }

    /** Shows a message in chat, or above the hotbar when actionBar is set. */
    public abstract void displayClientMessage(Component message, boolean actionBar);
}

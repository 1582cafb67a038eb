// Stand-in for Minecraft 1.21.1: the client side of item use; acts locally and tells the server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.network.protocol.game.ServerboundUseItemPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class MultiPlayerGameMode {
    /**
     * Unlike Minecraft, there is no spectator check, which there makes use pass, and the packet
     * carries no prediction sequence or look angles.
     */
    public InteractionResult useItem(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.isEmpty()) return InteractionResult.PASS;
        Minecraft.getInstance().getConnection().send(new ServerboundUseItemPacket(hand));
        return stack.getItem().use(player.level(), player, hand).getResult();
    }

    public void releaseUsingItem(Player player) {
        Minecraft.getInstance().getConnection().send(new ServerboundPlayerActionPacket());
        player.releaseUsingItem();
    }
}

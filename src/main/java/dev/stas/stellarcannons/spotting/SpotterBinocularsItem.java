/*
 * Spyglass-based binocular item that decides whether a player may mark targets, refuses every item
 * ability and adds three tooltip lines.
 */
package dev.stas.stellarcannons.spotting;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpyglassItem;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.neoforge.common.ItemAbility;

public final class SpotterBinocularsItem extends SpyglassItem {
    public SpotterBinocularsItem(Item.Properties properties) {
        super(properties);
    }

    /**
     * True for a living, non-spectator player who holds binoculars in the main hand, or who is
     * using a binocular stack that is the same object as the stack in the used hand. A null player
     * gives false.
     */
    public static boolean canMark(Player player) {
        if (player == null || player.isSpectator() || !player.isAlive()) return false;
        return (player.getMainHandItem().getItem() instanceof SpotterBinocularsItem)
                || (player.isUsingItem()
                && player.getUseItem().getItem() instanceof SpotterBinocularsItem
                && player.getItemInHand(player.getUsedItemHand()) == player.getUseItem());
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ItemAbility action) {
        // Refuses every ability, whatever the stack.
        return false;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("tooltip.stellarcannons.binoculars.use").withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("tooltip.stellarcannons.binoculars.settings").withStyle(ChatFormatting.GRAY));
        // The third line is dimmer than the first two.
        tooltip.add(Component.translatable("tooltip.stellarcannons.binoculars.team").withStyle(ChatFormatting.DARK_GRAY));
    }
}

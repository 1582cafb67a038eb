package dev.stas.stellarcannons;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;

import rbasamoyai.createbigcannons.cannons.autocannon.AutocannonBlock;
import rbasamoyai.createbigcannons.cannons.big_cannons.BigCannonBlock;

/**
 * Places a laser or field cannon part and joins it to the parts beside it, as CBC's own cannon block
 * items do: big cannon parts with the big cannon join, autocannon parts with the autocannon join.
 */
public final class LaserCannonBlockItem extends BlockItem {
    private final boolean big;

    public LaserCannonBlockItem(Block block, Properties properties, boolean big) {
        super(block, properties);
        this.big = big;
    }

    @Override
    public InteractionResult place(BlockPlaceContext context) {
        InteractionResult result = super.place(context);
        // Joining is the server's work; the client sees the joined parts through block entity data.
        if (result.consumesAction() && !context.getLevel().isClientSide) {
            if (big) BigCannonBlock.onPlace(context.getLevel(), context.getClickedPos());
            else AutocannonBlock.onPlace(context.getLevel(), context.getClickedPos());
        }
        return result;
    }
}

package dev.stas.stellarcannons;

import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

import rbasamoyai.createbigcannons.cannon_control.contraption.AbstractMountedCannonContraption;
import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;
import standin.Game;

/** Drives the stand-in game as a player would. */
final class Play {
    static final Game GAME = Game.get();

    /** Types a chat line, lets a tick pass, and returns the chat lines that appeared. */
    static List<String> type(String line) {
        int seen = GAME.minecraft.chat.size();
        GAME.chat(line);
        GAME.tick();
        return GAME.minecraft.chat.subList(seen, GAME.minecraft.chat.size()).stream().map(Component::getString).toList();
    }

    /** Places parts with their items in a line from a block, each on the face of the one before; returns the first. */
    static BlockPos line(BlockPos from, Direction direction, Block... parts) {
        BlockPos at = from;
        for (Block part : parts) {
            GAME.give(InteractionHand.MAIN_HAND, new ItemStack(part, 64));
            GAME.useItemOn(InteractionHand.MAIN_HAND, at, direction);
            GAME.tick();
            at = at.relative(direction);
        }
        return from.relative(direction);
    }

    /** Assembles the cannon joined to the part at pos, as the cannon mount does, and lets the client see it. */
    static PitchOrientedContraptionEntity assemble(BlockPos breech, AbstractMountedCannonContraption contraption) {
        ServerLevel level = GAME.server.overworld();
        if (!contraption.assemble(level, breech)) throw new AssertionError("no cannon at " + breech);
        PitchOrientedContraptionEntity entity = PitchOrientedContraptionEntity.create(level, contraption, breech);
        level.addFreshEntity(entity);
        GAME.tick();
        return entity;
    }

    /** The last payload of a type sent to the local player, decoded from its bytes. */
    static <T extends CustomPacketPayload> T sent(CustomPacketPayload.Type<T> type, StreamCodec<FriendlyByteBuf, T> codec) {
        List<ClientboundCustomPayloadPacket> packets = GAME.player.connection.sent(ClientboundCustomPayloadPacket.class).stream()
                .filter(p -> p.id().equals(type.id())).toList();
        return packets.isEmpty() ? null : codec.decode(new FriendlyByteBuf(packets.get(packets.size() - 1).data()));
    }

    /** The open screen's widget whose message or narration reads the text. */
    static AbstractWidget widget(String text) {
        return GAME.minecraft.screen.children().stream()
                .filter(w -> w.getMessage().getString().equals(text) || w.narration().getString().startsWith(text)).findFirst().orElseThrow();
    }

    static void click(AbstractWidget widget, double fraction) {
        double x = widget.getX() + 4 + fraction * (widget.getWidth() - 8), y = widget.getY() + 1;
        var screen = GAME.minecraft.screen;
        screen.mouseClicked(x, y, 0);
        screen.mouseReleased(x, y, 0);
    }

    /** Finds a slider's knob where a fresh frame draws it: its centre, and the room from its right edge to the end of its travel. */
    static double[] knob(AbstractWidget slider) {
        var image = GAME.frame(0).gui().image();
        for (int y = slider.getY(); y < slider.getY() + 16; y++)
            for (int x = slider.getX(); x < slider.getX() + slider.getWidth(); x++)
                if ((image.getRGB(x, y) & 0xFFFFFF) == 0xCEA05A) {
                    int right = x;
                    while ((image.getRGB(right, y) & 0xFFFFFF) == 0xCEA05A) right++;
                    return new double[] {(x + right) / 2.0, slider.getX() + slider.getWidth() - 7 - right};
                }
        throw new AssertionError("no knob drawn on " + slider.getMessage().getString());
    }

    private Play() {}
}

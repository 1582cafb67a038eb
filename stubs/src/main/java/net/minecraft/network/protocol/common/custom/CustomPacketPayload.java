// Stand-in for Minecraft 1.21.1: a mod's network payload and its type id.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.ResourceLocation;

public interface CustomPacketPayload {
    record Type<T extends CustomPacketPayload>(ResourceLocation id) {}

    Type<? extends CustomPacketPayload> type();
}

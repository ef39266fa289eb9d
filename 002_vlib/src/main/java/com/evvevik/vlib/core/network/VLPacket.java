/*
 * Base for packets sent through NetworkHandler: subclasses write their fields in toBytes and act
 * on them in handle.
 */
package com.evvevik.vlib.core.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public abstract class VLPacket {
    public VLPacket(FriendlyByteBuf buffer) {}
    public VLPacket(){}
    public abstract void toBytes(FriendlyByteBuf buffer);
    public abstract void handle(Supplier<NetworkEvent.Context> context);
}

/*
 * Carries guide state from the client GUI to the server and stores it on the guide item the sender
 * holds. The client constructor fills the tag from the GUI, toBytes and the buffer constructor
 * carry it across the connection, and handle queues the write on the server's main thread after
 * GuideSaveData.isValid accepts the tag.
 */
package com.evvevik.vlib.guide.client;

import com.evvevik.vlib.core.network.VLPacket;
import com.evvevik.vlib.guide.GuideSaveData;
import com.evvevik.vlib.guide.ItemGuide;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class PacketSaveGuide extends VLPacket {

    public CompoundTag nbt = new CompoundTag();

    @OnlyIn(Dist.CLIENT)
    public PacketSaveGuide(GuiGuide gui, Player player) {
        gui.writeToNBT(this.nbt);
    }

    public PacketSaveGuide(FriendlyByteBuf buffer) {
        // Decoding side of toBytes below, so both must handle the same single tag.
        this.nbt = buffer.m_130260_();
    }

    @Override
    public void toBytes(FriendlyByteBuf buffer) {
        buffer.m_130079_(this.nbt);
    }

    @Override
    public void handle(Supplier<NetworkEvent.Context> context) {
        ServerPlayer sender = context.get().getSender();
        // Packets without a sending player are dropped, so nothing is queued for them.
        if (sender != null) {
            context.get().enqueueWork(() -> {
                // A rejected tag ends the task before any item is touched.
                if (!GuideSaveData.isValid(this.nbt)) {
                    return;
                }
                // The main hand is preferred; the off hand is checked only when the main hand
                // holds no ItemGuide, and if neither does, nothing is saved.
                ItemStack stack = sender.m_21120_(InteractionHand.MAIN_HAND);
                if (!(stack.m_41720_() instanceof ItemGuide)) {
                    stack = sender.m_21120_(InteractionHand.OFF_HAND);
                }
                if (stack.m_41720_() instanceof ItemGuide) {
                    CompoundTag nbt = stack.m_41783_();
                    // A stack without a tag gets an empty one first and is read again, so the put
                    // below has a tag to write into.
                    if (nbt == null) {
                        stack.m_41751_(new CompoundTag());
                        nbt = stack.m_41783_();
                    }
                    // Stored under guide_data, replacing any earlier save on that item.
                    nbt.m_128365_("guide_data", this.nbt);
                }
            });
        }
    }

}

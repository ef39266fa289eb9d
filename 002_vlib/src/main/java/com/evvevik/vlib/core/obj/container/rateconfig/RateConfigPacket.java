/*
 * Carries a block position, which BaseTilePacket handles, together with a compound tag of rate
 * config data exposed by getData. The tag is read from the buffer after super(buf) and written by
 * savePacketData.
 */
package com.evvevik.vlib.core.obj.container.rateconfig;

import com.evvevik.vlib.core.obj.tileentity.base.network.BaseTilePacket;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;

public class RateConfigPacket extends BaseTilePacket {
    protected CompoundTag nbt;

    public RateConfigPacket(FriendlyByteBuf buf) {
        super(buf);
        nbt = buf.m_130260_();
    }

    public RateConfigPacket(BlockPos pos, CompoundTag nbt) {
        super(pos);
        this.nbt = nbt;
    }

    public CompoundTag getData() {
        return nbt;
    }

    @Override
    protected void savePacketData(FriendlyByteBuf buf) {
        buf.m_130079_(nbt);
    }
}

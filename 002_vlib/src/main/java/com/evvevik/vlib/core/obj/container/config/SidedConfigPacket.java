/*
 * Carries a sided slot configuration, held as an NBT compound, for the block at a given position;
 * one constructor builds it from a position and tag, the other rebuilds it from a buffer.
 */
package com.evvevik.vlib.core.obj.container.config;

import com.evvevik.vlib.core.obj.tileentity.base.network.BaseTilePacket;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;

public class SidedConfigPacket extends BaseTilePacket {

    protected CompoundTag sidedSlotConfig;

    public SidedConfigPacket(FriendlyByteBuf buf) {
        super(buf);
        // The tag is read only after the base constructor has consumed its own fields, so it must
        // come after them in the buffer.
        this.sidedSlotConfig = buf.m_130260_();
    }

    public SidedConfigPacket(BlockPos pos, CompoundTag sidedSlotConfig) {
        super(pos);
        this.sidedSlotConfig = sidedSlotConfig;
    }

    public CompoundTag getData() {
        return sidedSlotConfig;
    }

    @Override
    protected void savePacketData(FriendlyByteBuf buf) {
        buf.m_130079_(sidedSlotConfig);
    }

}

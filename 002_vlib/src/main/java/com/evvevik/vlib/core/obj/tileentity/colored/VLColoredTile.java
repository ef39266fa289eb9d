/*
 * Stores one packed RGBA color for a plain tile entity and returns it whatever channel is asked
 * for. The color goes into the NBT tag under color0 and is read back from it, both before the
 * parent's data. The ITEM save type skips it. The list of color channels comes from the tile's
 * block rather than from the tile.
 */
package com.evvevik.vlib.core.obj.tileentity.colored;

import com.evvevik.vlib.core.obj.block.base.color.IColorProviderBlock;
import com.evvevik.vlib.core.obj.tileentity.VLTileEntity;
import com.evvevik.vlib.core.obj.tileentity.base.SaveDataType;
import com.evvevik.vlib.core.obj.tileentity.base.color.IColorProviderTile;
import com.evvevik.vlib.core.obj.tileentity.base.color.IColorableTile;
import com.evvevik.vlib.core.util.color.Color4;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * implements {@link IColorableTile} with a single channel; does not save or serialize inventory here
 */
@SuppressWarnings("unused")
public class VLColoredTile extends VLTileEntity implements IColorableTile, IColorProviderTile {
    private Color4 color = new Color4();
    public VLColoredTile(BlockEntityType<?> blockEntityType_1, BlockPos pos, BlockState state) {
        super(blockEntityType_1, pos, state);
    }

        /* COLOR */

    @Override
    public int getColor(int channel) {
        // The channel argument is ignored, so every channel reports this one color.
        return color.getRGBA();
    }

    @Override
    public void setColor(int channel, int color) {
        // The whole Color4 is replaced rather than changed, and the channel is ignored just as in
        // getColor.
        this.color = new Color4(color);
    }

    @Override
    public CompoundTag save(CompoundTag compound, SaveDataType type) {
        // The ITEM type carries no color, so a tag saved that way, when loaded, keeps the tile's
        // current color.
        if (type != SaveDataType.ITEM)
            compound.m_128405_("color0", color.getRGBA());
        return super.save(compound, type);
    }

    @Override
    public void load(CompoundTag compound, SaveDataType type) {
        // The color is read only when the m_128441_ check on color0 passes. Otherwise the current
        // color, a fresh Color4 from construction, stays.
        if (type != SaveDataType.ITEM)
            if (compound.m_128441_("color0"))
                color = new Color4(compound.m_128451_("color0"));
        super.load(compound, type);
    }

    @Override
    public int[] getAllColorableChannels() {
        return new int[]{0};
    }

    @Override
    public int[] getAllColorChannels() {
        Block blk = m_58900_().m_60734_();
        // The block must implement IColorProviderBlock, or this cast throws a ClassCastException.
        return ((IColorProviderBlock) blk).getAllColorChannels();
    }
}

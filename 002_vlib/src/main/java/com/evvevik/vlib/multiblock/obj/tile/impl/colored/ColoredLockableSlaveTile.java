/*
 * Lockable multiblock member block entity with one colorable channel, 0, holding a Color4 that
 * starts white unless a default is passed in. The colour goes under "colors"/"0" before the
 * parent's data is written or read, and ITEM saves skip it. The full channel list is not kept here
 * but comes from the current block, which must implement IColorProviderBlock.
 */
package com.evvevik.vlib.multiblock.obj.tile.impl.colored;

import com.evvevik.vlib.core.obj.block.base.color.IColorProviderBlock;
import com.evvevik.vlib.core.obj.tileentity.base.SaveDataType;
import com.evvevik.vlib.core.obj.tileentity.base.color.IColorProviderTile;
import com.evvevik.vlib.core.obj.tileentity.base.color.IColorableTile;
import com.evvevik.vlib.core.util.color.Color4;
import com.evvevik.vlib.core.util.nbt.NBTBuilder;
import com.evvevik.vlib.multiblock.obj.tile.impl.LockableSlaveTile;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class ColoredLockableSlaveTile extends LockableSlaveTile implements IColorableTile, IColorProviderTile {

    private static int[] colorChannels = new int[] {0};

    private Color4 color = Color4.WHITE;
    
    /**
     * Replaces the WHITE field initializer with a new Color4 built from 255, 255, 255.
     */
    protected ColoredLockableSlaveTile(BlockEntityType<?> blockEntityType, BlockPos pos, BlockState state) {
        super(blockEntityType, pos, state);
        color = new Color4(255,255,255);
    }
    
    protected ColoredLockableSlaveTile(BlockEntityType<?> blockEntityType,Color4 defaultColor, BlockPos pos, BlockState state) {
        super(blockEntityType, pos, state);
        // The default is stored as passed; if it is null, save and getColor throw when they call
        // getRGBA on it.
        color = defaultColor;
    }

    @Override
    public CompoundTag save(CompoundTag compound, SaveDataType d) {
        // The colour is put into the compound before the parent saves into it, and the parent's
        // return value becomes this method's result.
        if(d!=SaveDataType.ITEM) {
            CompoundTag colors = NBTBuilder.create().putInt("0", color.getRGBA()).build(); 
            
            compound.m_128365_("colors", colors);
        }
        return super.save(compound, d);
    }

    @Override
    public void load(CompoundTag compound, SaveDataType d) {
        // Read before the parent loads; with no "0" key the constructor's colour stays.
        if (d != SaveDataType.ITEM && compound.m_128441_("colors")) {
            CompoundTag colors = compound.m_128469_("colors");
            if(colors.m_128441_("0"))
                this.color = new Color4(colors.m_128451_("0"));
        }
        super.load(compound, d);
    }

    @Override
    public int[] getAllColorableChannels() {
        return colorChannels;
    }

    @Override
    public int[] getAllColorChannels() {
        // The cast throws ClassCastException if the block of the current state does not implement
        // IColorProviderBlock.
        Block blk = m_58900_().m_60734_();
        return ((IColorProviderBlock) blk).getAllColorChannels();
    }

    @Override
    public void setColor(int i, int color) {
        // Only channel 0 is stored; other indices are dropped, and getColor returns 0 for them.
        if (i == 0)
            this.color = new Color4(color);
    }

    @Override
    public int getColor(int i) {
        return (i == 0) ? color.getRGBA() : 0;
    }

}

/*
 * Abstract member block entity with any number of colour channels, given at construction as
 * default colours, the channels a player may set, and the full channel list. Colours are indexed
 * by channel number in the colors array. setColor writes only channels on the colorable list,
 * while getColor reads any. save and load use a "colors" tag keyed by channel index as a string,
 * after the parent's controller data.
 */
package com.evvevik.vlib.multiblock.obj.tile.impl.colored;

import com.evvevik.vlib.core.obj.tileentity.base.SaveDataType;
import com.evvevik.vlib.core.obj.tileentity.base.color.IColorProviderTile;
import com.evvevik.vlib.core.obj.tileentity.base.color.IColorableTile;
import com.evvevik.vlib.core.util.CollectionUtils;
import com.evvevik.vlib.core.util.color.Color4;
import com.evvevik.vlib.core.util.math.MathUtil;
import com.evvevik.vlib.multiblock.obj.tile.impl.SlaveTile;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class MultiColoredSlaveTile extends SlaveTile implements IColorableTile, IColorProviderTile {
    
    protected Color4[] colors;
    private final List<Integer> colorable;
    private final int[] colorableArray;
    private final int[] allChannels;
    
    public MultiColoredSlaveTile(BlockEntityType<?> blockEntityType, Color4[] colors, int[] colorable, int[] allChannels, BlockPos pos, BlockState state) {
        super(blockEntityType, pos, state);
        // The array is cloned so a change to this tile's colours does not reach the caller's
        // array; the Color4 elements themselves are shared.
        this.colors = colors.clone();
        // A list copy serves the contains check in setColor, while colorableArray keeps the
        // original array to return as-is.
        this.colorable =  CollectionUtils.toArrayList(colorable);
        this.colorableArray = colorable;
        this.allChannels = allChannels;
    }

    @Override
    public void setColor(int i, int color) {
        if(colorable.contains(i)) {
            // Only channels on the colorable list are written; the index goes through
            // MathUtil.clamp with the full channel count as its upper bound.
            colors[MathUtil.clamp(i,0,getAllColorChannels().length)] = new Color4(color);
        }
    }

    @Override
    public int getColor(int i) {
        // No colorable check here, so any channel can be read.
        return colors[MathUtil.clamp(i,0, getAllColorChannels().length)].getRGBA();
    }

    @Override
    public CompoundTag save(CompoundTag nbt, SaveDataType d) {
        super.save(nbt, d);
        if(d!=SaveDataType.ITEM) {
            CompoundTag colorNBT = new CompoundTag();
            // Only entries that are not the Color4.WHITE instance itself are written; for colours
            // {WHITE, X}, where X is another object, only key "1" is stored.
            for(int i = 0; i < this.colors.length; i++) {
                if(this.colors[i]!=Color4.WHITE)
                    colorNBT.m_128405_(""+i, this.colors[i].getRGBA());
            }
            // When every entry is the WHITE instance, no "colors" tag is added at all.
            if(!colorNBT.m_128456_())
                nbt.m_128365_("colors", colorNBT);
        }
        return nbt;
    }

    @Override
    public void load(CompoundTag nbt, SaveDataType d) {
        if (d != SaveDataType.ITEM && nbt.m_128441_("colors")) {
            CompoundTag colorNBT =nbt.m_128469_("colors");
            // Only indices inside the array are read, so extra keys are ignored and missing keys
            // keep the current colour.
            for(int i = 0; i< this.colors.length; i++) {
                if(colorNBT.m_128441_(""+i)) {
                    this.colors[i] = new Color4(colorNBT.m_128451_(""+i));
                }
            }
        }
        super.load(nbt, d);
    }

    @Override
    public int[] getAllColorableChannels() {
        return colorableArray;
    }

    @Override
    public int[] getAllColorChannels() {
        return this.allChannels;
    }
    
}

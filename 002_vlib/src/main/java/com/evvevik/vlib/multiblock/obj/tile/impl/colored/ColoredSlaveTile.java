/*
 * Multiblock member block entity with one colorable channel, 0, holding a Color4 that starts white
 * or at a given default. The colour is saved under "colors"/"0" after the parent's controller data
 * and is skipped for ITEM saves. On load it is read back before the parent loads. The full channel
 * list comes from the current block, which must implement IColorProviderBlock.
 */
package com.evvevik.vlib.multiblock.obj.tile.impl.colored;

import com.evvevik.vlib.core.obj.block.base.color.IColorProviderBlock;
import com.evvevik.vlib.core.obj.tileentity.base.SaveDataType;
import com.evvevik.vlib.core.obj.tileentity.base.color.IColorProviderTile;
import com.evvevik.vlib.core.obj.tileentity.base.color.IColorableTile;
import com.evvevik.vlib.core.util.color.Color4;
import com.evvevik.vlib.core.util.nbt.NBTBuilder;
import com.evvevik.vlib.multiblock.obj.tile.impl.SlaveTile;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class ColoredSlaveTile extends SlaveTile implements IColorableTile, IColorProviderTile {

    private static int[] colorChannels = new int[] {0};

    /**
     * Both constructors overwrite this initial value, so a tile never holds it after construction.
     */
    private Color4 color = new Color4();
    
    public ColoredSlaveTile(BlockEntityType<?> blockEntityType, BlockPos pos, BlockState state) {
        super(blockEntityType, pos, state);
        color = new Color4(255,255,255);
    }

    public ColoredSlaveTile(BlockEntityType<?> blockEntityType,Color4 defaultColor, BlockPos pos, BlockState state) {
        super(blockEntityType, pos, state);
        // Stored as passed; a null default makes save and getColor throw when they call getRGBA.
        color = defaultColor;
    }

    @Override
    public CompoundTag save(CompoundTag compound, SaveDataType d) {
        // The parent's returned tag is ignored; this method writes into and returns the compound
        // it was given.
        super.save(compound, d);
        if(d!=SaveDataType.ITEM) {
            if(!color.equals(Color4.WHITE) || color.getRGBA() != 0 || color.getRGBA() != -1) {
                CompoundTag colors = NBTBuilder.create().putInt("0", color.getRGBA()).build();
                
                compound.m_128365_("colors", colors);
            }
        }
        return compound;
    }

    @Override
    public void load(CompoundTag compound, SaveDataType d) {
        // Read before the parent's load; a missing "0" key keeps the constructor's colour.
        if (d != SaveDataType.ITEM && compound.m_128441_("colors")) {
            CompoundTag colors = compound.m_128469_("colors");
            if(colors.m_128441_("0"))
                this.color = new Color4(colors.m_128451_("0"));
        }
        super.load(compound, d);
    }

    @Override
    public void setColor(int i, int color) {
        // Only channel 0 is stored; other indices are dropped.
        if (i == 0)
            this.color = new Color4(color);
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
    public int getColor(int i) {
        // Any channel other than 0 reads as 0.
        return (i == 0) ? color.getRGBA() : 0;
    }

}

/*
 * Abstract multiblock controller block entity with two colour channels, 0 and 1, both starting
 * white. setColor and getColor map those indices onto the colors array and ignore anything else.
 * save and load run the parent first, then keep both values in a "colors" tag keyed "0" and "1",
 * left out for ITEM saves. The two channels are all colorable.
 */
package com.evvevik.vlib.multiblock.obj.tile.impl.colored;

import com.evvevik.vlib.core.obj.tileentity.base.SaveDataType;
import com.evvevik.vlib.core.obj.tileentity.base.color.IColorProviderTile;
import com.evvevik.vlib.core.obj.tileentity.base.color.IColorableTile;
import com.evvevik.vlib.core.util.color.Color4;
import com.evvevik.vlib.core.util.nbt.NBTBuilder;
import com.evvevik.vlib.multiblock.obj.tile.impl.ControllerTile;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ColoredProcessorControllerTile extends ControllerTile implements IColorableTile, IColorProviderTile {

    /**
     * Static and returned directly by getAllColorChannels, so all instances share this one array.
     */
    private static int[] colorChannels = { 0, 1 };
    
    protected Color4[] colors = new Color4[] {Color4.WHITE, Color4.WHITE};
    
    public ColoredProcessorControllerTile(BlockEntityType<?> tileEntityTypeIn, BlockPos pos, BlockState state) {
        super(tileEntityTypeIn, pos, state);
    }

    @Override
    public void setColor(int i, int color) {
        // Only 0 and 1 reach the array; any other index returns without a change, so the two slots
        // are never overrun.
        switch (i) {
            case 0:
                colors[0] = new Color4(color);
                return;
            case 1:
                colors[1] = new Color4(color);
                return;
            default:
                return;
        }
    }

    @Override
    public int getColor(int i) {
        switch (i) {
            case 0:
                return colors[0].getRGBA();
            case 1:
                return colors[1].getRGBA();
            default:
                // Channels outside 0 and 1 read as the int 0.
                return 0x00000000;
        }
    }

    @Override
    public CompoundTag save(CompoundTag compound, SaveDataType d) {
        // The parent's result is ignored; the colours are added to the caller's compound after the
        // parent's data, and that compound is returned.
        super.save(compound, d);
        if(d!=SaveDataType.ITEM) {
            CompoundTag colors = NBTBuilder.create().putInt("0", this.colors[0].getRGBA()).putInt("1", this.colors[1].getRGBA()).build(); 
            
            compound.m_128365_("colors", colors);
        }
        return compound;
    }

    @Override
    public void load(CompoundTag compound, SaveDataType d) {
        super.load(compound, d);
        // Keys are checked one by one, so a tag with only "1" leaves channel 0 as it was.
        if (d != SaveDataType.ITEM && compound.m_128441_("colors")) {
            CompoundTag colors = compound.m_128469_("colors");
            if(colors.m_128441_("0"))
                this.colors[0] = new Color4(colors.m_128451_("0"));
            if(colors.m_128441_("1"))
                this.colors[1] = new Color4(colors.m_128451_("1"));
        }
    }

    @Override
    public int[] getAllColorChannels() {
        return colorChannels;
    }

    @Override
    public int[] getAllColorableChannels() {
        // All channels are colorable, so the full list doubles as the colorable list.
        return getAllColorChannels();
    }

}

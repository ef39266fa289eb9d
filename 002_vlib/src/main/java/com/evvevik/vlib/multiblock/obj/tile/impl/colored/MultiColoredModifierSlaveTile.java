/*
 * Multi-channel coloured slave block entity that also carries a free-form attributes tag, exposed
 * through getAttributeTag. The tag is written under "attributes" only when non-empty. On load it
 * is taken from the stored tag through m_6426_. Both steps run before the parent handles colours
 * and the controller link.
 */
package com.evvevik.vlib.multiblock.obj.tile.impl.colored;

import com.evvevik.vlib.core.obj.tileentity.base.SaveDataType;
import com.evvevik.vlib.core.util.color.Color4;
import com.evvevik.vlib.modifier.IModifierTile;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class MultiColoredModifierSlaveTile extends MultiColoredSlaveTile implements IModifierTile {
    
    /**
     * Handed out by reference from getAttributeTag, so edits through it change what this tile
     * saves.
     */
    protected CompoundTag attributes = new CompoundTag(); 
    
    public MultiColoredModifierSlaveTile(BlockEntityType<?> blockEntityType, Color4[] colors, int[] colorable, int[] allChannels, BlockPos pos, BlockState state) {
        super(blockEntityType, colors, colorable, allChannels, pos, state);
    }
    
    @Override
    public CompoundTag getAttributeTag() {
        return this.attributes;
    }

    @Override
    public CompoundTag save(CompoundTag compound, SaveDataType d) {
        // Empty attributes are not written; on load the field is only replaced when the key
        // exists.
        if(attributes != null && !attributes.m_128456_())
            compound.m_128365_("attributes", attributes);
        return super.save(compound, d);
    }

    @Override
    public void load(CompoundTag compound, SaveDataType d) {
        if(compound.m_128441_("attributes")) {
            this.attributes = compound.m_128469_("attributes").m_6426_();
        }
        super.load(compound, d);
    }

}

/*
 * Coloured slave block entity that also carries a free-form attributes tag, exposed through
 * getAttributeTag. The tag is written under "attributes" only when non-empty. On load it is taken
 * from the stored tag through m_6426_. Both happen before the parent handles colour and controller
 * data.
 */
package com.evvevik.vlib.multiblock.obj.tile.impl.colored;

import com.evvevik.vlib.core.obj.tileentity.base.SaveDataType;
import com.evvevik.vlib.modifier.IModifierTile;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class ColoredModifierSlaveTile extends ColoredSlaveTile implements IModifierTile {

    /**
     * getAttributeTag hands out this reference itself, so edits through it change this tile's
     * saved attributes.
     */
    protected CompoundTag attributes = new CompoundTag(); 
    
    public ColoredModifierSlaveTile(BlockEntityType<?> blockEntityType, BlockPos pos, BlockState state) {
        super(blockEntityType, pos, state);
    }

    @Override
    public CompoundTag getAttributeTag() {
        return this.attributes;
    }

    @Override
    public CompoundTag save(CompoundTag compound, SaveDataType d) {
        // An empty tag is not written, and load only replaces the field when the key exists.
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

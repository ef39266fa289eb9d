/*
 * A block entity that carries one item stack for display, starting from a stack of
 * Blocks.f_50060_. It persists the stack under "stack" and reports that drops are prevented.
 */
package com.evvevik.vlib.multiblock.obj.tile;

import com.evvevik.vlib.core.obj.tileentity.VLTileEntity;
import com.evvevik.vlib.core.obj.tileentity.base.IOnDrop;
import com.evvevik.vlib.core.obj.tileentity.base.SaveDataType;
import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.multiblock.MMultiblock;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FakeTile extends VLTileEntity implements IOnDrop {

    protected ItemStack stack;

    public FakeTile (BlockPos pos, BlockState state) {
        super(MMultiblock.FAKE_TILE_TYPE, pos, state);
        stack = new ItemStack(Blocks.f_50060_);
    }

    /**
     * getStack returns this same reference, and FakeBlockRenderer draws whatever it returns.
     */
    public void setStack (@NotNull ItemStack stack) {
        // nulls not allowed
        this.stack = stack;
    }

    public ItemStack getStack () {
        return this.stack;
    }

    @Override
    public CompoundTag save (CompoundTag nbt, SaveDataType type) {
        // The stack is written only when it is non-null, and before the superclass adds its own
        // data.
        if (stack != null) {
            nbt.m_128365_("stack", stack.m_41739_(new CompoundTag()));
        }
        return super.save(nbt, type);
    }

    @Override
    public void load (CompoundTag nbt, SaveDataType type) {
        // When "stack" is absent, the current stack is kept, such as the default from the
        // constructor.
        if (nbt.m_128441_("stack")) {
            this.stack = ItemStack.m_41712_(nbt.m_128469_("stack"));
        }
        super.load(nbt, type);
    }

    @Override
    public void onDrop () {
    }

    /**
     * Always asks for drops to be prevented; onDrop above does nothing.
     */
    @Override
    public boolean preventDrop () {
        return true;
    }
    
}

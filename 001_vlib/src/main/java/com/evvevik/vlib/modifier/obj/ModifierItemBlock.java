/*
 * A block item that marks its stack as a modifier item and answers attribute-tag requests by
 * passing the stack to its block.
 */
package com.evvevik.vlib.modifier.obj;

import com.evvevik.vlib.core.obj.block.base.BlockProps;
import com.evvevik.vlib.core.obj.item.VLBlockItem;
import com.evvevik.vlib.core.util.wrapped.RegistryNames;
import com.evvevik.vlib.modifier.IModifierBlock;
import com.evvevik.vlib.modifier.IModifierItem;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public class ModifierItemBlock extends VLBlockItem implements IModifierItem {

    protected final IModifierBlock block;

    public ModifierItemBlock(Block block, BlockProps properties) {
        super(block, properties);
        // Any block that does not implement IModifierBlock is rejected at construction, so the
        // cast below cannot fail.
        if(!(block instanceof IModifierBlock)) { throw new RuntimeException("Block does not implement IModifierBlock which will possibly cause errors"); }
        this.block = (IModifierBlock)block;
    }

    @Override
    public CompoundTag getAttributeTag(ItemStack stack) {
        if(block != null) {
            // The tag comes entirely from the block's own getAttributeTag for this stack; the item
            // adds nothing of its own.
            return this.block.getAttributeTag(stack);
        } else {
            throw new NullPointerException("IModifierBlock is null " + RegistryNames.of(this));
        }
    }

}

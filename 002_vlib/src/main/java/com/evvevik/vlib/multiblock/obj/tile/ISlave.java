package com.evvevik.vlib.multiblock.obj.tile;

import com.evvevik.vlib.core.util.annotations.Nullable;

import net.minecraft.core.BlockPos;

/**
 * Used in slave blocks. These blocks hold a link to a controller. The controller can be freely assigned and reassigned, but it will
 * try to be persistent and keep the same controller until it becomes absolutely necessary.
 * 
 */
public interface ISlave {

    /**
     * The {@link BlockPos} of this slave block.
     *
     * @return the position of this block
     */
    BlockPos m_58899_ ();

    /**
     * Returns whether the controller was accepted; an implementation may refuse while another
     * controller still holds it.
     */
    boolean setController (IController controller);

    boolean hasController ();

    /**
     * The position names which controller to forget; a different position leaves the link in
     * place.
     */
    void removeController (BlockPos pos);

    @Nullable
    BlockPos getController ();

}

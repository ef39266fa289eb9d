package com.evvevik.vlib.core.obj.container.item.base;

import net.minecraft.world.Container;

/**
 * Container inventory that also reports a slots mode, with per-slot stack limits layered on the
 * shared limit.
 */
public interface IVLInventory extends Container, ISlotsModeProvider {

    /**
     * Max stack size for the given slot; defaults to the container-wide limit.
     *
     * @param slot slot index
     * @return max stack size
     */
    default int getMaxStackSize(int slot) {
        return m_6893_();
    }
}

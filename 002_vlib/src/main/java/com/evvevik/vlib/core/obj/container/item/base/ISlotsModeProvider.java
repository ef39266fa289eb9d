package com.evvevik.vlib.core.obj.container.item.base;

import com.evvevik.vlib.core.util.obj.IOMode;

import java.util.List;

/**
 * Reports the input/output mode of each slot.
 */
public interface ISlotsModeProvider {

	IOMode getSlotMode(int slot);

	List<IOMode> getSlotModes();
}

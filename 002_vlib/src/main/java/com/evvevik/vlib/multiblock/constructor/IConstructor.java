package com.evvevik.vlib.multiblock.constructor;

import com.evvevik.vlib.core.obj.tileentity.base.ISaveTypedData;
import com.evvevik.vlib.core.util.convenience.ITick;
import com.evvevik.vlib.core.util.math.XYZOrientation;
import com.evvevik.vlib.multiblock.component.Component;
import com.evvevik.vlib.multiblock.obj.tile.impl.ControllerTile;

import java.util.Collection;

import net.minecraft.core.BlockPos;

/**
 * Scans the world around a controller, forms the multiblock and takes it apart again, one tick
 * at a time.
 */
public interface IConstructor extends ITick, ISaveTypedData {

	/**
	 * The controller whose surroundings this constructor scans and whose structure it forms.
	 */
	ControllerTile getTile();

	XYZOrientation getOrientation();

	/**
	 * World positions of every block of that component in the current orientation.
	 */
	Collection<BlockPos> getAllOfType(Component comp);

	boolean isSlave(BlockPos pos);

	/**
	 * Asked apart from isDeformed because forming and taking apart run over several ticks.
	 */
	boolean isFormed();

	boolean isDeformed();
}

package com.evvevik.vlib.multiblock.obj.tile;

import com.evvevik.vlib.core.util.annotations.Nullable;
import com.evvevik.vlib.core.util.math.XYZOrientation;
import com.evvevik.vlib.multiblock.Structure;
import com.evvevik.vlib.multiblock.StructureMap;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

/**
 * The controller of a multiblock as its slaves and the auto tools see it. A concrete controller
 * names its structure family, the tier in use and the orientations it may form in.
 */
public interface IController {

	BlockPos getPosition();

	/**
	 * Null unless formed.
	 */
	@Nullable
	XYZOrientation getOrientation();

	void onSlaveBroken(ISlave slave);

	boolean isSlave(BlockPos pos);

	boolean isFormed();

	/**
	 * The structure of the tier in use, or null if the family has no such tier.
	 */
	@Nullable
	Structure getStructure();

	/**
	 * The tier in use. getStructure looks this tier up in the family from getStructureList.
	 */
	int getStructureID();

	/**
	 * The orientations this controller may form in, which the auto tools offer.
	 */
	List<XYZOrientation> getValid();

	StructureMap getStructureList();

	/**
	 * Opens the controller's menu for the player; slaves forward their use here.
	 */
	void openGui(Player player);
}

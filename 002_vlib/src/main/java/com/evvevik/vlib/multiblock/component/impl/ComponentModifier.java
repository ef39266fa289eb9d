/*
 * Component matching modifier blocks. A stack fits when its block is an IModifierBlock, and a
 * placed block entity fits when it is an IModifierTile. Both checks ignore orientation, and the
 * state is left unchanged. It uses FAKE placement and priority 700. Its placement item is drawn at
 * random from a static previewable list that every instance shares.
 */
package com.evvevik.vlib.multiblock.component.impl;

import com.google.common.collect.Lists;
import com.evvevik.vlib.core.util.CollectionUtils;
import com.evvevik.vlib.core.util.math.XYZOrientation;
import com.evvevik.vlib.modifier.IModifierBlock;
import com.evvevik.vlib.modifier.IModifierTile;
import com.evvevik.vlib.multiblock.component.Component;
import com.evvevik.vlib.multiblock.component.ComponentID;

import java.util.List;
import java.util.Random;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class ComponentModifier extends Component {
	/**
	 * Copy-on-write, so an add never disturbs a read of the list in getPlacementItem. Null
	 * providers are dropped.
	 */
	private static List<ItemLike> previewable = Lists.newCopyOnWriteArrayList();

	public static void addPreviewable(ItemLike provider) {
		if(provider != null)
			previewable.add(provider);
	}

	public static final ComponentID ID = new ComponentID("valkyrielib", "modifier");

	public ComponentModifier() {
		super(ID);
	}

	@Override
	public PlacementMode getPlacementMode() {
		return PlacementMode.FAKE;
	}

	@Override
	public boolean isValid(ItemStack stack) {
		return Block.m_49814_(stack.m_41720_()) instanceof IModifierBlock;
	}

	@Override
	public boolean isValid(BlockEntity tile, XYZOrientation orientation) {
		return tile instanceof IModifierTile;
	}

	@Override
	public BlockState validateState(BlockState state, XYZOrientation orientation) {
		return state;
	}

	@Override
	protected int getListPriority() {
		return 700;
	}

	@Override
	public ItemStack getPlacementItem() {
		// With nothing registered, the static ItemStack field is returned. Otherwise each call
		// draws again, so successive previews can differ.
		if(previewable.isEmpty())
			return ItemStack.f_41583_;
		return new ItemStack(CollectionUtils.getRandom(previewable, new Random()));
	}
}

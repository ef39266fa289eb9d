/*
 * Block form of a VLFlowingFluidForge. It hands the LiquidBlock parent a supplier for the fluid
 * and the block properties built from BlockProps, then keeps the ID and props so IVLBlock callers
 * can read them back.
 */
package com.evvevik.vlib.integration.forge.block;

import com.evvevik.vlib.core.obj.block.base.BlockProps;
import com.evvevik.vlib.core.obj.block.base.IVLBlock;
import com.evvevik.vlib.core.util.logic.lambda.Provider;
import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.integration.forge.fluid.VLFlowingFluidForge;

import net.minecraft.world.level.block.LiquidBlock;

public class VLFlowingFluidForgeBlock extends LiquidBlock implements IVLBlock {
	protected BlockProps props;
	protected final VLID blockID;

	public VLFlowingFluidForgeBlock(Provider<VLFlowingFluidForge> fluidProvider, VLID id, BlockProps props) {
		// The parent gets a method reference, not the fluid itself, so the fluid is only looked up
		// when the parent calls the supplier.
		super(fluidProvider::request, props.getBlockProperties());
		this.blockID = id;
		this.props = props;
		this.setRegistryName(id);
	}

	@Override
	public VLID getID() {
		return blockID;
	}

	@Override
	public BlockProps getBlockProps() {
		return props;
	}
}

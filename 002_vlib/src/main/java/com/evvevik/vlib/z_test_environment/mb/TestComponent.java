/*
 * Describes the single part type of the test multiblock. A held stack is accepted when it holds
 * the ModuleTest.SLAVE block. A placed part is accepted when its block entity is a TestSlaveTile.
 */
package com.evvevik.vlib.z_test_environment.mb;

import com.evvevik.vlib.core.util.math.XYZOrientation;
import com.evvevik.vlib.multiblock.component.Component;
import com.evvevik.vlib.multiblock.component.ComponentID;
import com.evvevik.vlib.z_test_environment.ModuleTest;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The test multiblock's only component: a test slave block, in any orientation.
 */
public class TestComponent extends Component {

	public static final ComponentID ID = new ComponentID("valkyrielib", "test");

	public TestComponent() {
		super(ID);
	}

	@Override
	public boolean isValid(ItemStack stack) {
		// The first check short-circuits, so Block.m_49814_ is only reached for stacks where
		// m_41619_ is false.
		return !stack.m_41619_() && Block.m_49814_(stack.m_41720_()) == ModuleTest.SLAVE;
	}

	@Override
	public boolean isValid(BlockEntity tile, XYZOrientation orientation) {
		// Only the block entity's type is tested; the orientation argument plays no part, so every
		// orientation passes.
		return tile instanceof TestSlaveTile;
	}

	@Override
	public BlockState validateState(BlockState state, XYZOrientation orientation) {
		// The state is returned unchanged, so placement never rewrites the block state.
		return state;
	}

	/**
	 * Previews show the slave block.
	 */
	@Override
	public ItemStack getPlacementItem() {
		return new ItemStack(ModuleTest.SLAVE);
	}
}

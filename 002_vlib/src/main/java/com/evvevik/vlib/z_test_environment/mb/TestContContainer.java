/*
 * Builds the test controller's menu in one of two ways: from a packet buffer, or from the
 * controller tile itself. Both ways use ModuleTest.CONT_CONT_TYPE.
 */
package com.evvevik.vlib.z_test_environment.mb;

import com.evvevik.vlib.multiblock.ui.container.ControllerContainer;
import com.evvevik.vlib.z_test_environment.ModuleTest;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * The test controller's menu; it has no slots.
 */
public class TestContContainer extends ControllerContainer<TestControllerTile> {

	/**
	 * The buffer is the extra data that TestControllerTile.openGui writes with m_58899_().
	 */
	public TestContContainer(int windowId, Inventory inv, FriendlyByteBuf data) {
		super(ModuleTest.CONT_CONT_TYPE, windowId, inv, data);
	}

	/**
	 * TestControllerTile uses this constructor in both openGui and createContainer.
	 */
	public TestContContainer(int windowId, Inventory inv, TestControllerTile tile) {
		super(ModuleTest.CONT_CONT_TYPE, windowId, inv, tile);
	}

	/**
	 * Left empty, so no slots are added.
	 */
	@Override
	protected void setupContainer() {
	}
}

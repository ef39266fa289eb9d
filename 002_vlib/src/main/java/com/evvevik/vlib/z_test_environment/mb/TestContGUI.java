package com.evvevik.vlib.z_test_environment.mb;

import com.evvevik.vlib.multiblock.ui.client.ControllerGui;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * The test controller's screen: the controller screen's background, title and auto button.
 */
public class TestContGUI extends ControllerGui<TestControllerTile, TestContContainer> {

	public TestContGUI(TestContContainer container, Inventory inv, Component title) {
		super(container, inv, title);
	}

	/**
	 * Adds nothing to what ControllerGui draws.
	 */
	@Override
	protected void addElements() {
	}
}

/*
 * Registers the test controller block under the valkyrielib namespace, as a METAL block in the
 * general creative tab.
 */
package com.evvevik.vlib.z_test_environment.mb;

import com.evvevik.vlib.VLib;
import com.evvevik.vlib.core.obj.block.base.BlockProps;
import com.evvevik.vlib.core.obj.block.base.VLMaterial;
import com.evvevik.vlib.core.obj.block.withtile.VLTileBlock;
import com.evvevik.vlib.core.util.wrapped.VLID;

/**
 * The test multiblock's controller block, named valkyrielib:<name>.
 */
public class TestControllerBlock extends VLTileBlock {

	public TestControllerBlock(String name) {
		// Passing TestControllerTile.class ties each placed block to a TestControllerTile.
		super(new VLID("valkyrielib", name), new BlockProps(VLMaterial.METAL).tab(VLib.getOrCreateGeneralTab()), TestControllerTile.class);
	}
}

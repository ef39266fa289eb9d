/*
 * Controls the test multiblock. Its structure is found by id 1 in ModuleTest.LIST, and its valid
 * orientations come from that same structure. It opens its menu for server players.
 */
package com.evvevik.vlib.z_test_environment.mb;

import com.evvevik.vlib.core.obj.tileentity.base.IProvideGui;
import com.evvevik.vlib.core.obj.tileentity.module.ModuleBuilders;
import com.evvevik.vlib.core.util.NetworkUtils;
import com.evvevik.vlib.core.util.math.XYZOrientation;
import com.evvevik.vlib.multiblock.Structure;
import com.evvevik.vlib.multiblock.StructureMap;
import com.evvevik.vlib.multiblock.obj.tile.impl.ControllerTile;
import com.evvevik.vlib.z_test_environment.ModuleTest;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The test multiblock's controller: tier 1 of ModuleTest.LIST, in any of its orientations.
 */
public class TestControllerTile extends ControllerTile implements IProvideGui {

	public TestControllerTile(BlockPos pos, BlockState state) {
		super(ModuleTest.CONT_TILE_TYPE, pos, state);
		// Both module setups run in the constructor, so every new tile starts with a main module
		// and a CCU module.
		setupMainModule();
		setupCCUModule(ModuleBuilders.module());
	}

	@Override
	public Structure getStructure() {
		// Looks up getStructureID() in getStructureList(), which here means entry 1 of
		// ModuleTest.LIST; changing either override changes which structure is checked.
		return getStructureList().getStructure(getStructureID());
	}

	@Override
	public int getStructureID() {
		return 1;
	}

	@Override
	public List<XYZOrientation> getValid() {
		// Depends on getStructure, so the orientations always match the structure chosen by id.
		return getStructure().getValidOrientations();
	}

	@Override
	public StructureMap getStructureList() {
		return ModuleTest.LIST;
	}

	@Override
	public void openGui(Player player) {
		// Only ServerPlayer instances get a menu; for any other Player the call does nothing. The
		// factory hands this tile to the container directly, while the buffer receives m_58899_()
		// for the buffer-based constructor.
		if(player instanceof ServerPlayer)
			NetworkUtils.openGui((ServerPlayer) player, m_58900_().m_60734_(),
					(windowId, inv, p) -> new TestContContainer(windowId, inv, this),
					buffer -> buffer.m_130064_(m_58899_()));
	}

	@Override
	public boolean shouldOpenGui(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		// Returns true for every click, whatever the player, hand or hit.
		return true;
	}

	@Override
	public AbstractContainerMenu createContainer(int windowId, Player player, BlockEntity tile) {
		// The container is bound to this tile; the tile argument is not used.
		return new TestContContainer(windowId, player.m_150109_(), this);
	}
}

// Stand-in for net.minecraft.world.level.block.entity.BaseContainerBlockEntity (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;

/** A block entity with item slots that opens a menu. */
public abstract class BaseContainerBlockEntity extends BlockEntity implements Container, MenuProvider {
	protected BaseContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	/** getDefaultName */
	protected abstract Component m_6820_();

	/** createMenu(id, inventory) */
	protected abstract AbstractContainerMenu m_6555_(int id, Inventory inventory);

	/** getDisplayName */
	@Override
	public Component m_5446_() {
		// Always the default name; Minecraft prefers a custom name.
		return m_6820_();
	}

	/** createMenu(id, inventory, player) */
	@Override
	public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
		return m_6555_(id, inventory);
	}
}

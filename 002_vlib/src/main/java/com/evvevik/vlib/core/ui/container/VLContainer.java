package com.evvevik.vlib.core.ui.container;

import com.google.common.collect.Lists;
import com.evvevik.vlib.core.obj.container.item.base.IVLInventory;
import com.evvevik.vlib.core.util.annotations.Nullable;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class VLContainer extends AbstractContainerMenu
{
	protected Inventory playerInventory;
	protected Player playerEntity;

	/**
	 * Holds the slot ids checked by the three overrides below. Duplicates are harmless because only
	 * contains is used.
	 */
	protected List<Integer> blockedInteraction = Lists.newArrayList();

	public VLContainer(@Nullable MenuType<?> type, int windowId, Inventory playerInventory)
	{
		super(type, windowId);
		this.playerInventory = playerInventory;
		this.playerEntity = playerInventory.f_35978_;
	}

	/**used to setup the container's slot layout*/
	protected abstract void setupContainer();

	/** Adds a plain slot for the given inventory. */
	protected void addSlot(IVLInventory inventoryIn, int index, int x, int y)
	{
		this.m_38897_(new VLSlot(inventoryIn, index, x, y));
	}

	/** Useful for custom GUIs. Should be used to create input slots (recipes for instance). */
	protected void addInputSlot(IVLInventory inventory, int index, int x, int y)
	{
		this.m_38897_(new InputSlot(inventory, index, x, y));
	}

	/** Useful for custom GUIs. Should be used to create output slots (for recipes as well). */
	protected void addOutputSlot(IVLInventory inventory, int index, int x, int y)
	{
		this.m_38897_(new OutputSlot(inventory, index, x, y));
	}

	/**  Useful for custom GUIs. Creates a slot that accepts modifier items. */
	protected ModifierSlot addModifierSlot(IVLInventory inventory, int index, int x, int y)
	{
		ModifierSlot M = new ModifierSlot(inventory, index, x, y);
		this.m_38897_(M);
		return M;
	}

	protected void addPlayerInventory(int invOffsetX, int invOffsetY)
	{
		//main inventory rows, then hotbar
		for (int i = 0; i < 3; ++i)
		{
			for (int j = 0; j < 9; ++j)
			{
				// Main rows use inventory indices 9 to 35, added before the hotbar's 0 to 8.
				// Container order therefore differs from inventory order. Example: row 1, column 2
				// is index 20, at x offset 36 and y offset 18.
				this.m_38897_(new Slot(playerInventory, j + i * 9 + 9, invOffsetX + j * 18, invOffsetY + i * 18));
			}
		}
		// Rows sit at y offsets 0, 18 and 36, so a fourth row would be at 54. The hotbar goes 4
		// pixels lower, at 58.
		int hotbar = 58;
		for (int i = 0; i < 9; ++i)
		{
			this.m_38897_(new Slot(playerInventory, i, invOffsetX + i * 18, hotbar + invOffsetY));
		}
	}

	/**Shift-clicking moves nothing by default; subclasses should override it*/
	@Override
	public ItemStack m_7648_(Player playerIn, int index)
	{
		return ItemStack.f_41583_;
	}

	@Override
	public boolean m_5882_(ItemStack stack, Slot slotIn)
	{
		// These two look up the slot's f_40225_, while m_150399_ checks the id passed in. A blocked
		// entry must match both to block every path.
		if (blockedInteraction.contains(slotIn.f_40225_))
		{
			return false;
		}
		return super.m_5882_(stack, slotIn);
	}

	@Override
	public void m_182406_(int slotID, int stateID, ItemStack stack)
	{
		super.m_182406_(slotID, stateID, stack);
	}

	@Override
	public boolean m_5622_(Slot slotIn)
	{
		if (blockedInteraction.contains(slotIn.f_40225_))
		{
			return false;
		}
		return super.m_5622_(slotIn);
	}

	@Override
	public void m_150399_(int slotId, int dragType, ClickType clickTypeIn, Player player)
	{
		// Blocked ids are ignored silently.
		if (!blockedInteraction.contains(slotId))
		{
			super.m_150399_(slotId, dragType, clickTypeIn, player);
		}
	}

	/**
	 * Appends only; nothing is removed or deduplicated. Use resetBlockedSlots to clear.
	 */
	public void blockInteraction(Integer... slots)
	{
		blockedInteraction.addAll(Arrays.asList(slots));
	}

	public void blockInteraction(Collection<Integer> slots)
	{
		blockedInteraction.addAll(slots);
	}

	public void resetBlockedSlots()
	{
		// Replaces the list rather than clearing it, so a list passed in earlier is left
		// untouched.
		blockedInteraction = Lists.newArrayList();
	}

	/**
	 * Assumes the tile inventory's slots were added first, at container indices 0 to m_6643_() -
	 * 1. Every index from there to the end counts as the player side. Returns the empty stack when
	 * the move fails, or when the slot is null or reports nothing.
	 */
	protected static ItemStack quickMoveStack(VLContainer container, IVLInventory tileInventory, Player playerIn, int index)
	{
		ItemStack itemstack = ItemStack.f_41583_;
		Slot slot = container.f_38839_.get(index);
		if (slot != null && slot.m_6657_())
		{
			ItemStack itemstack1 = slot.m_7993_();
			itemstack = itemstack1.m_41777_();

			// Tile slots move to the player range; player slots move into the tile range.
			if (index < tileInventory.m_6643_())
			{
				if (!container.m_38903_(itemstack1, tileInventory.m_6643_(), container.f_38839_.size(), true))
				{
					return ItemStack.f_41583_;
				}
			}
			else if (!container.m_38903_(itemstack1, 0, tileInventory.m_6643_(), false))
			{
				return ItemStack.f_41583_;
			}

			if (itemstack1.m_41619_())
			{
				slot.m_5852_(ItemStack.f_41583_);
			}
			else
			{
				slot.m_6654_();
			}
		}
		return itemstack;
	}

	@Override
	public void m_6877_(Player playerIn)
	{
		super.m_6877_(playerIn);
	}
}

// Stand-in for net.minecraftforge.items.wrapper.SidedInvWrapper (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.items.wrapper;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;

/** The slots of a container that one side exposes, as an item handler. */
public class SidedInvWrapper implements IItemHandlerModifiable {
	protected final WorldlyContainer inv;
	protected final Direction side;

	public SidedInvWrapper(WorldlyContainer inv, Direction side) {
		this.inv = inv;
		this.side = side;
	}

	protected int slot(int slot) {
		// A slot index past the end of the side's slot list throws here, unlike Forge, which maps
		// it to -1 so that reads give an empty stack, validity checks fail and writes do nothing.
		return side == null ? slot : inv.m_7071_(side)[slot];
	}

	@Override
	public int getSlots() {
		return side == null ? inv.m_6643_() : inv.m_7071_(side).length;
	}

	@Override
	public ItemStack getStackInSlot(int slot) {
		return inv.m_8020_(slot(slot));
	}

	@Override
	public void setStackInSlot(int slot, ItemStack stack) {
		inv.m_6836_(slot(slot), stack);
	}

	@Override
	public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
		if (stack.m_41619_())
			return ItemStack.f_41583_;
		int s = slot(slot);
		if (!inv.m_7155_(s, stack, side) || !inv.m_7013_(s, stack))
			return stack;
		ItemStack current = inv.m_8020_(s);
		int limit = Math.min(getSlotLimit(slot), stack.m_41741_());
		if (!current.m_41619_() && !ItemStack.m_150942_(current, stack))
			return stack;
		int room = limit - current.m_41613_();
		if (room <= 0)
			return stack;
		int moved = Math.min(room, stack.m_41613_());
		if (!simulate) {
			ItemStack put = stack.m_41777_();
			put.m_41764_(current.m_41613_() + moved);
			inv.m_6836_(s, put);
			inv.m_6596_();
		}
		ItemStack rest = stack.m_41777_();
		rest.m_41774_(moved);
		return rest.m_41619_() ? ItemStack.f_41583_ : rest;
	}

	@Override
	public ItemStack extractItem(int slot, int amount, boolean simulate) {
		if (amount <= 0)
			return ItemStack.f_41583_;
		int s = slot(slot);
		ItemStack current = inv.m_8020_(s);
		if (current.m_41619_() || !inv.m_7157_(s, current, side))
			return ItemStack.f_41583_;
		int moved = Math.min(amount, current.m_41613_());
		ItemStack out = current.m_41777_();
		out.m_41764_(moved);
		if (!simulate) {
			ItemStack left = current.m_41777_();
			left.m_41774_(moved);
			inv.m_6836_(s, left.m_41619_() ? ItemStack.f_41583_ : left);
			inv.m_6596_();
		}
		return out;
	}

	@Override
	public int getSlotLimit(int slot) {
		return inv.m_6893_();
	}

	@Override
	public boolean isItemValid(int slot, ItemStack stack) {
		return inv.m_7013_(slot(slot), stack);
	}
}

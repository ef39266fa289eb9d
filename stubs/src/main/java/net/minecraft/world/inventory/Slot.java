// Stand-in for net.minecraft.world.inventory.Slot (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** One slot of a container, as shown in a menu at (x, y). */
public class Slot {
	/** slot: the index in the container */
	public final int f_40219_;
	/** container */
	public final Container f_40218_;
	/** index: the index in the menu */
	public int f_40225_;
	/** x */
	public final int f_40220_;
	/** y */
	public final int f_40221_;
	public final int x, y;

	public Slot(Container container, int slot, int x, int y) {
		this.f_40218_ = container;
		this.f_40219_ = slot;
		this.f_40220_ = x;
		this.f_40221_ = y;
		this.x = x;
		this.y = y;
	}

	/** getItem */
	public ItemStack m_7993_() {
		return f_40218_.m_8020_(f_40219_);
	}

	/** hasItem */
	public boolean m_6657_() {
		return !m_7993_().m_41619_();
	}

	/** set */
	public void m_5852_(ItemStack stack) {
		f_40218_.m_6836_(f_40219_, stack);
		m_6654_();
	}

	/** setChanged */
	public void m_6654_() {
		f_40218_.m_6596_();
	}

	/** getMaxStackSize */
	public int m_6641_() {
		return f_40218_.m_6893_();
	}

	/** getMaxStackSize for a stack */
	public int m_5866_(ItemStack stack) {
		return Math.min(m_6641_(), stack.m_41741_());
	}

	/** mayPlace */
	public boolean m_5857_(ItemStack stack) {
		return true;
	}

	/** mayPickup */
	public boolean m_8010_(Player player) {
		return true;
	}

	/** isActive */
	public boolean m_6659_() {
		return true;
	}

	/** remove: takes up to amount out of the slot */
	public ItemStack m_6201_(int amount) {
		return f_40218_.m_7407_(f_40219_, amount);
	}

	/** onTake */
	public void m_142406_(Player player, ItemStack stack) {
		m_6654_();
	}

	/** safeInsert: puts up to amount of the stack in when allowed; gives back the rest */
	public ItemStack m_150659_(ItemStack stack, int amount) {
		if(stack.m_41619_() || !m_5857_(stack)) return stack;
		ItemStack here = m_7993_();
		int n = Math.min(Math.min(amount, stack.m_41613_()), m_5866_(stack) - here.m_41613_());
		if(n <= 0) return stack;
		if(here.m_41619_()) m_5852_(stack.m_41620_(n));
		else if(ItemStack.m_150942_(here, stack)) {
			stack.m_41774_(n);
			here.m_41769_(n);
			m_5852_(here);
		}
		return stack;
	}

	/** safeTake: takes up to amount when the player may pick up */
	public ItemStack m_150647_(int amount, int limit, Player player) {
		if(!m_8010_(player)) return ItemStack.f_41583_;
		ItemStack taken = m_6201_(Math.min(amount, limit));
		if(!taken.m_41619_()) m_142406_(player, taken);
		return taken;
	}

	public ItemStack getItem() { return m_7993_(); }
	public boolean hasItem() { return m_6657_(); }
	public void set(ItemStack stack) { m_5852_(stack); }
	public void setChanged() { m_6654_(); }
}

// Stand-in for net.minecraft.world.entity.player.Inventory (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

import java.util.List;

/** A player's 36 main slots (0-8 the hotbar), then 4 armour slots and the off hand. */
public class Inventory implements Container {
	/** items */
	public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
	/** armor */
	public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
	/** offhand */
	public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
	/** selected hotbar slot */
	public int f_35977_;
	/** player */
	public final Player f_35978_;
	private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);

	public Inventory(Player player) {
		this.f_35978_ = player;
	}

	/** getSelected */
	public ItemStack m_36056_() {
		return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_;
	}

	/** getFreeSlot */
	public int m_36062_() {
		for(int i = 0; i < f_35974_.size(); i++) if(f_35974_.get(i).m_41619_()) return i;
		return -1;
	}

	/**
	 * add: merges the stack into matching stacks, then into free slots; the given stack shrinks by
	 * what was taken. True when all of it was taken.
	 */
	public boolean m_36054_(ItemStack stack) {
		if(stack.m_41619_()) return false;
		for(int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
			ItemStack s = f_35974_.get(i);
			if(!s.m_41619_() && ItemStack.m_150942_(s, stack)) {
				int move = Math.min(stack.m_41613_(), Math.min(s.m_41741_(), m_6893_()) - s.m_41613_());
				if(move > 0) {
					s.m_41769_(move);
					stack.m_41774_(move);
				}
			}
		}
		while(!stack.m_41619_()) {
			int free = m_36062_();
			if(free < 0) break;
			int move = Math.min(stack.m_41613_(), Math.min(stack.m_41741_(), m_6893_()));
			f_35974_.set(free, stack.m_41620_(move));
		}
		m_6596_();
		return stack.m_41619_();
	}

	private NonNullList<ItemStack> compartment(int[] slot) {
		for(NonNullList<ItemStack> c : compartments) {
			if(slot[0] < c.size()) return c;
			slot[0] -= c.size();
		}
		return null;
	}

	@Override
	public int m_6643_() {
		return f_35974_.size() + f_35975_.size() + f_35976_.size();
	}

	@Override
	public boolean m_7983_() {
		return compartments.stream().allMatch(c -> c.stream().allMatch(ItemStack::m_41619_));
	}

	@Override
	public ItemStack m_8020_(int slot) {
		int[] s = {slot};
		NonNullList<ItemStack> c = slot < 0 ? null : compartment(s);
		return c == null ? ItemStack.f_41583_ : c.get(s[0]);
	}

	@Override
	public ItemStack m_7407_(int slot, int count) {
		ItemStack s = m_8020_(slot);
		return s.m_41619_() || count <= 0 ? ItemStack.f_41583_ : s.m_41620_(count);
	}

	@Override
	public ItemStack m_8016_(int slot) {
		int[] s = {slot};
		NonNullList<ItemStack> c = slot < 0 ? null : compartment(s);
		if(c == null) return ItemStack.f_41583_;
		ItemStack old = c.get(s[0]);
		c.set(s[0], ItemStack.f_41583_);
		return old;
	}

	@Override
	public void m_6836_(int slot, ItemStack stack) {
		int[] s = {slot};
		NonNullList<ItemStack> c = slot < 0 ? null : compartment(s);
		if(c != null) c.set(s[0], stack);
	}

	/**
	 * setChanged does nothing in this stub, so nothing records that add or a slot change happened;
	 * Minecraft's Inventory counts each change here.
	 */
	@Override
	public void m_6596_() {
	}

	/**
	 * stillValid is true only for the owning player in this stub; Minecraft's Inventory instead
	 * gives false once the owner is removed, and otherwise checks that the given player is within
	 * eight blocks of the owner.
	 */
	@Override
	public boolean m_6542_(Player player) {
		return player == f_35978_;
	}

	@Override
	public void m_6211_() {
		compartments.forEach(c -> c.replaceAll(x -> ItemStack.f_41583_));
	}
}

// Stand-in for net.minecraft.world.inventory.AbstractContainerMenu (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The slots a player works with while a menu is open, and the stack on the cursor. Clicks,
 * quick moves and closing go through the SRG-named methods so that overrides take effect.
 */
public abstract class AbstractContainerMenu {
	/** the slot id of a click outside the window */
	public static final int SLOT_CLICKED_OUTSIDE = -999;
	/** slots */
	public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
	public final NonNullList<Slot> slots = f_38839_;
	/** containerId */
	public final int f_38840_;
	private final MenuType<?> menuType;
	private ItemStack carried = ItemStack.f_41583_;
	private int stateId;

	protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
		this.menuType = menuType;
		this.f_38840_ = containerId;
	}

	/** getType */
	public MenuType<?> m_6772_() {
		if(menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
		return menuType;
	}

	/** addSlot */
	public Slot m_38897_(Slot slot) {
		slot.f_40225_ = f_38839_.size();
		f_38839_.add(slot);
		return slot;
	}

	/** getSlot */
	public Slot m_38853_(int index) {
		return f_38839_.get(index);
	}

	/** getCarried */
	public ItemStack m_142621_() {
		return carried;
	}

	/** setCarried */
	public void m_142503_(ItemStack stack) {
		this.carried = stack;
	}

	/** getStateId */
	public int m_38847_() {
		return stateId;
	}

	/** incrementStateId */
	public int m_182424_() {
		stateId = stateId + 1 & 32767;
		return stateId;
	}

	/** quickMoveStack: moves the slot's stack somewhere else; gives what was there, or EMPTY when nothing moved */
	public abstract ItemStack m_7648_(Player player, int index);

	/** stillValid */
	public abstract boolean m_6875_(Player player);

	/** canTakeItemForPickAll */
	public boolean m_5882_(ItemStack stack, Slot slot) {
		return true;
	}

	/** canDragTo */
	public boolean m_5622_(Slot slot) {
		return true;
	}

	/** setItem: from the server's copy of the menu */
	public void m_182406_(int slot, int stateId, ItemStack stack) {
		m_38853_(slot).m_5852_(stack);
		this.stateId = stateId;
	}

	/** removed: the cursor stack goes back to the player */
	public void m_6877_(Player player) {
		if(!carried.m_41619_()) {
			if(!player.m_150109_().m_36054_(carried)) player.m_36176_(carried, false);
			carried = ItemStack.f_41583_;
		}
	}

	/**
	 * moveItemStackTo: merges the stack into the slots from start (inclusive) to end (exclusive),
	 * backwards when reverse; first onto matching stacks, then into the first empty slot that takes
	 * it. The stack shrinks by what moved; true when anything moved.
	 */
	public boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
		boolean moved = false;
		if(stack.m_41753_()) {
			for(int i = reverse ? end - 1 : start; !stack.m_41619_() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
				Slot slot = f_38839_.get(i);
				ItemStack target = slot.m_7993_();
				if(target.m_41619_() || !ItemStack.m_150942_(stack, target)) continue;
				int limit = slot.m_5866_(target);
				int total = target.m_41613_() + stack.m_41613_();
				if(total <= limit) {
					stack.m_41764_(0);
					target.m_41764_(total);
					slot.m_6654_();
					moved = true;
				} else if(target.m_41613_() < limit) {
					stack.m_41774_(limit - target.m_41613_());
					target.m_41764_(limit);
					slot.m_6654_();
					moved = true;
				}
			}
		}
		if(!stack.m_41619_()) {
			for(int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
				Slot slot = f_38839_.get(i);
				if(slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
					int limit = slot.m_5866_(stack);
					slot.m_5852_(stack.m_41620_(Math.min(stack.m_41613_(), limit)));
					moved = true;
					break;
				}
			}
		}
		return moved;
	}

	/** clicked: a click on a slot (or outside, id -999) with a button and a kind of click */
	public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
		Inventory inventory = player.m_150109_();
		switch(clickType) {
			case PICKUP -> {
				if(slotId == SLOT_CLICKED_OUTSIDE) {
					if(!carried.m_41619_()) player.m_36176_(button == 0 ? carried : carried.m_41620_(1), true);
					if(button == 0) carried = ItemStack.f_41583_;
					return;
				}
				if(slotId < 0) return;
				Slot slot = m_38853_(slotId);
				ItemStack here = slot.m_7993_();
				if(here.m_41619_()) {
					if(!carried.m_41619_()) carried = slot.m_150659_(carried, button == 0 ? carried.m_41613_() : 1);
				} else if(slot.m_8010_(player)) {
					if(carried.m_41619_()) {
						carried = slot.m_150647_(button == 0 ? here.m_41613_() : (here.m_41613_() + 1) / 2, Integer.MAX_VALUE, player);
					} else if(slot.m_5857_(carried)) {
						if(ItemStack.m_150942_(here, carried)) carried = slot.m_150659_(carried, button == 0 ? carried.m_41613_() : 1);
						else if(carried.m_41613_() <= slot.m_5866_(carried)) {
							slot.m_5852_(carried);
							carried = here;
						}
					} else if(ItemStack.m_150942_(here, carried)) {
						ItemStack taken = slot.m_150647_(here.m_41613_(), carried.m_41741_() - carried.m_41613_(), player);
						carried.m_41769_(taken.m_41613_());
					}
				}
				slot.m_6654_();
			}
			case QUICK_MOVE -> {
				if(slotId < 0) return;
				Slot slot = m_38853_(slotId);
				if(!slot.m_8010_(player)) return;
				ItemStack moved = m_7648_(player, slotId);
				while(!moved.m_41619_() && ItemStack.m_41656_(slot.m_7993_(), moved)) moved = m_7648_(player, slotId);
			}
			case SWAP -> {
				if(slotId < 0) return;
				Slot slot = m_38853_(slotId);
				ItemStack hotbar = inventory.m_8020_(button);
				ItemStack here = slot.m_7993_();
				if(here.m_41619_() && hotbar.m_41619_()) return;
				if(!here.m_41619_() && !slot.m_8010_(player)) return;
				if(!hotbar.m_41619_() && !slot.m_5857_(hotbar)) return;
				inventory.m_6836_(button, here);
				slot.m_5852_(hotbar);
			}
			case CLONE -> {
				if(slotId < 0 || !player.m_150110_().f_35937_ || !carried.m_41619_()) return;
				ItemStack here = m_38853_(slotId).m_7993_();
				if(!here.m_41619_()) carried = here.m_255036_(here.m_41741_());
			}
			case THROW -> {
				if(slotId < 0 || !carried.m_41619_()) return;
				Slot slot = m_38853_(slotId);
				ItemStack here = slot.m_7993_();
				if(here.m_41619_()) return;
				player.m_36176_(slot.m_150647_(button == 0 ? 1 : here.m_41613_(), Integer.MAX_VALUE, player), true);
			}
			case PICKUP_ALL -> {
				if(slotId < 0 || carried.m_41619_()) return;
				for(Slot slot : f_38839_) {
					if(carried.m_41613_() >= carried.m_41741_()) break;
					ItemStack here = slot.m_7993_();
					if(!here.m_41619_() && ItemStack.m_150942_(here, carried) && m_5882_(carried, slot)) {
						ItemStack taken = slot.m_150647_(here.m_41613_(), carried.m_41741_() - carried.m_41613_(), player);
						carried.m_41769_(taken.m_41613_());
					}
				}
			}
			case QUICK_CRAFT -> {
				// dragging over several slots is not played out by the stand-in
			}
		}
	}

	public Slot addSlot(Slot slot) { return m_38897_(slot); }
	public Slot getSlot(int index) { return m_38853_(index); }
	public boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) { return m_38903_(stack, start, end, reverse); }
}

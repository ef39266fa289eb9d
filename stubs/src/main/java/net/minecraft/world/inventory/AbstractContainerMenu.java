// Stand-in for net.minecraft.world.inventory.AbstractContainerMenu (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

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

	protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
		this.menuType = menuType;
		this.f_38840_ = containerId;
	}

	/** getType */
	public MenuType<?> m_6772_() {
		if(menuType == null) throw new UnsupportedOperationException("This menu was made without a MenuType");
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
		// stateId is ignored; the game's menu keeps it.
		m_38853_(slot).m_5852_(stack);
	}

	/** removed: the cursor stack goes back to the player */
	public void m_6877_(Player player) {
		if(!carried.m_41619_()) {
			if(!player.m_150109_().m_36054_(carried)) player.m_36176_(carried, false);
			carried = ItemStack.f_41583_;
		}
	}

	/**
	 * moveItemStackTo: puts as much of the stack as fits into the menu slots from start (inclusive)
	 * to end (exclusive), taking them from the end when reverse. Slots already holding the same item
	 * are topped up first, then empty slots that accept the item are filled. The stack shrinks by
	 * what moved; true when anything moved.
	 */
	public boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
		List<Slot> order = new ArrayList<>();
		for(int i = start; i < end; i++) {
			if(reverse) order.add(0, f_38839_.get(i));
			else order.add(f_38839_.get(i));
		}
		int countBefore = stack.m_41613_();
		if(stack.m_41753_()) {
			for(Slot slot : order) {
				if(stack.m_41619_()) break;
				ItemStack there = slot.m_7993_();
				if(there.m_41619_() || !ItemStack.m_150942_(stack, there)) continue;
				int room = slot.m_5866_(there) - there.m_41613_();
				if(room <= 0) continue;
				int n = Math.min(room, stack.m_41613_());
				there.m_41769_(n);
				stack.m_41774_(n);
				slot.m_6654_();
			}
		}
		// Unlike the game, which fills only the first empty slot that takes the stack, this fills
		// empty slots until the stack is used up.
		for(Slot slot : order) {
			if(stack.m_41619_()) break;
			if(slot.m_6657_() || !slot.m_5857_(stack)) continue;
			int n = Math.min(stack.m_41613_(), slot.m_5866_(stack));
			if(n > 0) slot.m_5852_(stack.m_41620_(n));
		}
		return stack.m_41613_() < countBefore;
	}

	/**
	 * clicked: a click on a slot, or outside the window (SLOT_CLICKED_OUTSIDE). For PICKUP, button 0
	 * (left) moves whole stacks and button 1 (right) moves half or one; for SWAP the button is the
	 * hotbar index. The other kinds of click are not played out by the stand-in.
	 */
	public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
		boolean left = button == 0;
		if(slotId == SLOT_CLICKED_OUTSIDE) {
			// drop the cursor stack (left) or one item of it (right)
			if(clickType == ClickType.PICKUP && !carried.m_41619_()) {
				ItemStack dropped = left ? carried : carried.m_41620_(1);
				if(left) carried = ItemStack.f_41583_;
				player.m_36176_(dropped, true);
			}
			return;
		}
		if(slotId < 0 || slotId >= f_38839_.size()) return;
		Slot slot = m_38853_(slotId);
		ItemStack inSlot = slot.m_7993_();
		if(clickType == ClickType.PICKUP) {
			if(carried.m_41619_()) {
				// take everything, or the larger half
				if(!inSlot.m_41619_()) {
					int n = left ? inSlot.m_41613_() : inSlot.m_41613_() - inSlot.m_41613_() / 2;
					carried = slot.m_150647_(n, Integer.MAX_VALUE, player);
				}
			} else if(slot.m_5857_(carried) && (inSlot.m_41619_() || ItemStack.m_150942_(inSlot, carried))) {
				// put everything, or one, into the slot as far as it takes
				carried = slot.m_150659_(carried, left ? carried.m_41613_() : 1);
			} else if(slot.m_5857_(carried)) {
				// different items: trade the cursor stack for the slot's when it fits
				if(slot.m_8010_(player) && carried.m_41613_() <= slot.m_5866_(carried)) {
					ItemStack old = inSlot;
					slot.m_5852_(carried);
					carried = old;
				}
			} else if(ItemStack.m_150942_(inSlot, carried)) {
				// the slot won't take the item back, but its stack can join the cursor's
				int room = carried.m_41741_() - carried.m_41613_();
				carried.m_41769_(slot.m_150647_(inSlot.m_41613_(), room, player).m_41613_());
			}
			slot.m_6654_();
		} else if(clickType == ClickType.QUICK_MOVE) {
			if(!slot.m_8010_(player)) return;
			// ask again while each call moves part of the slot's stack away
			while(true) {
				int countBefore = slot.m_7993_().m_41613_();
				ItemStack moved = m_7648_(player, slotId);
				ItemStack rest = slot.m_7993_();
				if(moved.m_41619_() || !ItemStack.m_41656_(rest, moved) || rest.m_41613_() == countBefore) break;
			}
		} else if(clickType == ClickType.SWAP) {
			Inventory inventory = player.m_150109_();
			ItemStack inHotbar = inventory.m_8020_(button);
			if(inSlot.m_41619_() && inHotbar.m_41619_()) return;
			if(!inSlot.m_41619_() && !slot.m_8010_(player)) return;
			if(!inHotbar.m_41619_() && (!slot.m_5857_(inHotbar) || inHotbar.m_41613_() > slot.m_5866_(inHotbar))) return;
			inventory.m_6836_(button, inSlot);
			slot.m_5852_(inHotbar);
		}
	}

	public Slot addSlot(Slot slot) { return m_38897_(slot); }
	public Slot getSlot(int index) { return m_38853_(index); }
}

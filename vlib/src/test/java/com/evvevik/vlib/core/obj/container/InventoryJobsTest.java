/*
 * Tests the library's inventory types by moving diamond stacks through InventoryUtils on a
 * dedicated-server host that is started once for the whole class. A VLMultiInventory numbers the
 * slots of its parts one after another, so slot 2 of (in, out) is out's slot 0, and in the inserts
 * below the earlier slots fill first and the rest spills over. Validators come from an inventory's
 * constructor, from per-slot setters or from setCanPlace, and copies keep them only when asked.
 */
package com.evvevik.vlib.core.obj.container;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.evvevik.vlib.VLib;
import com.evvevik.vlib.core.obj.container.item.VLFixedStackSizeInventory;
import com.evvevik.vlib.core.obj.container.item.VLInventory;
import com.evvevik.vlib.core.obj.container.item.VLLimitedInventory;
import com.evvevik.vlib.core.obj.container.item.VLMultiInventory;
import com.evvevik.vlib.core.obj.container.item.VLSlotLimitedInventory;
import com.evvevik.vlib.core.obj.container.item.base.IVLSerializableInventory;
import com.evvevik.vlib.core.util.obj.IOMode;
import com.evvevik.vlib.core.util.obj.InventoryUtils;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import standin.host.Host;

/** Inventories with IO modes, validators, fixed stack sizes and several inventories seen as one. */
class InventoryJobsTest {

	@BeforeAll
	static void start() {
		// One host serves every test in the class, and no test starts its own.
		Host.dedicatedServer().start(VLib::new);
	}

	static ItemStack diamonds(int n) {
		return new ItemStack(Items.f_42415_, n);
	}

	@Test
	void slotsKeepTheirModesAndAMultiInventoryJoinsThem() {
		VLInventory in = new VLInventory(IOMode.IN, IOMode.IN);
		VLInventory out = new VLInventory(IOMode.OUT);
		VLMultiInventory multi = new VLMultiInventory(in, out);

		// in has two IN slots and out has one OUT slot, so the multi has 3 slots with the modes in
		// that order.
		assertEquals(3, multi.m_6643_());
		assertEquals(List.of(IOMode.IN, IOMode.IN, IOMode.OUT), multi.getSlotModes());
		assertEquals(IOMode.OUT, multi.getSlotMode(2));
		assertSame(out, multi.getInventoryFromSlot(2));
		// An inventory built from a slot count gives every slot the BOTH mode.
		assertEquals(List.of(IOMode.BOTH, IOMode.BOTH), new VLInventory(2).getSlotModes());
		// Nested multi inventories flatten: slot 2 falls past in's two slots into the fixed-size
		// inventory's single slot, whose cap of 16 is reported.
		assertEquals(16, new VLMultiInventory(in, new VLMultiInventory(new VLFixedStackSizeInventory(16, 1))).getMaxStackSize(2));
	}

	@Test
	void validatorsDecideWhatEachSlotTakes() {
		VLLimitedInventory onlyDiamonds = new VLLimitedInventory(stack -> stack.m_41720_() == Items.f_42415_, 1);
		ItemStack buckets = new ItemStack(Items.f_42446_, 3);
		// The rejected buckets come back whole, 3 of 3, and nothing enters.
		assertEquals(3, InventoryUtils.insertItem(onlyDiamonds, buckets, false).m_41613_());
		assertTrue(onlyDiamonds.m_7983_());
		// Diamonds pass the validator, and all five fit in the one slot, leaving an empty
		// remainder.
		assertTrue(InventoryUtils.insertItem(onlyDiamonds, diamonds(5), false).m_41619_());

		VLSlotLimitedInventory perSlot = new VLSlotLimitedInventory(2).setValidator(1, stack -> false);
		assertTrue(perSlot.m_7013_(0, diamonds(1)));
		assertFalse(perSlot.m_7013_(1, diamonds(1)));
		// Slot 1 rejects everything, so 65 diamonds fill slot 0 to 64 and 1 comes back.
		assertEquals(1, InventoryUtils.insertItem(perSlot, diamonds(65), false).m_41613_());
		assertTrue(perSlot.m_8020_(1).m_41619_());

		VLInventory rule = new VLInventory(2);
		// The rule receives the slot index and only slot 1 accepts, so all four diamonds skip slot
		// 0.
		rule.setCanPlace((slot, stack) -> slot == 1);
		InventoryUtils.insertItem(rule, diamonds(4), false);
		assertTrue(rule.m_8020_(0).m_41619_());
		assertEquals(4, rule.m_8020_(1).m_41613_());
	}

	@Test
	void aFixedStackSizeCapsEverySlotAndIsSaved() {
		VLFixedStackSizeInventory inv = new VLFixedStackSizeInventory(16, 2);
		// Two slots capped at 16 hold 32 of the 40 diamonds, leaving 8.
		ItemStack rest = InventoryUtils.insertItem(inv, diamonds(40), false);
		assertEquals(8, rest.m_41613_());
		assertEquals(16, inv.m_8020_(0).m_41613_());
		assertEquals(16, inv.m_8020_(1).m_41613_());

		VLFixedStackSizeInventory loaded = new VLFixedStackSizeInventory(64, 2);
		// The loaded inventory was built with a cap of 64 but takes 16 from the tag, so the cap is
		// saved along with the items.
		loaded.deserializeNBT(inv.serializeNBT());
		assertEquals(16, loaded.getMaxStackSize(1));
		assertEquals(16, loaded.m_8020_(1).m_41613_());
		inv.m_8016_(0);
		// After slot 0 is emptied, loading again clears the loaded slot too, so a load replaces
		// stale contents instead of keeping them.
		loaded.deserializeNBT(inv.serializeNBT());
		assertTrue(loaded.m_8020_(0).m_41619_());

		VLFixedStackSizeInventory added = new VLFixedStackSizeInventory(16, 2);
		// addItem respects the cap as well: 64 diamonds leave 64 - 2*16 = 32.
		assertEquals(32, added.addItem(diamonds(64)).m_41613_());
		assertEquals(16, added.m_8020_(1).m_41613_());
	}

	@Test
	void aMultiInventoryInsertsExtractsMovesAndSaves() {
		VLInventory a = new VLInventory(1);
		VLInventory b = new VLInventory(1);
		VLMultiInventory multi = new VLMultiInventory(a, b);

		// 70 diamonds fill a's slot to 64 and put 6 in b.
		assertEquals(0, InventoryUtils.insertItem(multi, diamonds(70), false).m_41613_());
		assertEquals(64, a.m_8020_(0).m_41613_());
		assertEquals(6, b.m_8020_(0).m_41613_());

		// Extracting 4 from multi slot 1 reaches b's slot, leaving 2.
		assertEquals(4, InventoryUtils.extractItem(multi, 1, 4, false).m_41613_());
		assertEquals(2, multi.m_8020_(1).m_41613_());

		// Moving 10 from a to b leaves 64 - 10 = 54 and 2 + 10 = 12, and the multi shows both.
		assertEquals(10, InventoryUtils.moveItem(a, 0, b, 0, 10, false).m_41613_());
		assertEquals(54, multi.m_8020_(0).m_41613_());
		assertEquals(12, multi.m_8020_(1).m_41613_());

		CompoundTag saved = multi.serializeNBT();
		VLMultiInventory loaded = new VLMultiInventory(new VLInventory(1), new VLInventory(1));
		// The saved tag restores both parts' stacks, with item and count.
		loaded.deserializeNBT(saved);
		assertEquals(54, loaded.m_8020_(0).m_41613_());
		assertEquals(12, loaded.m_8020_(1).m_41613_());
		assertEquals(Items.f_42415_, loaded.m_8020_(1).m_41720_());
	}

	@Test
	void copiesCarryItemsAndValidatorsOnlyWhenAsked() {
		VLLimitedInventory inv = new VLLimitedInventory(stack -> false, IOMode.IN);
		inv.m_6836_(0, diamonds(3));

		// copy(false) leaves both items and validators behind: the copy is empty and accepts
		// diamonds that the original rejects.
		IVLSerializableInventory empty = inv.copy(false);
		assertTrue(empty.m_7983_());
		assertTrue(empty.m_7013_(0, diamonds(1)));

		// copyWithValidators(true) copies the items into new stacks and keeps the validator and
		// the slot mode.
		IVLSerializableInventory full = inv.copyWithValidators(true);
		assertEquals(3, full.m_8020_(0).m_41613_());
		assertNotSame(inv.m_8020_(0), full.m_8020_(0));
		assertFalse(full.m_7013_(0, diamonds(1)));
		assertEquals(IOMode.IN, full.getSlotMode(0));

		VLLimitedInventory ruled = new VLLimitedInventory(stack -> true, 1);
		ruled.setCanPlace((slot, stack) -> false);
		// The setCanPlace rule is still carried by copyWithValidators when the flag is false.
		assertFalse(ruled.copyWithValidators(false).m_7013_(0, diamonds(1)));
	}

	@Test
	void simulatedMovesChangeNothing() {
		VLInventory inv = new VLInventory(2);
		inv.m_6836_(0, diamonds(5));

		// A simulated insert of 200 into two slots that already hold 5 reports 200 - 59 - 64 = 77
		// left over.
		assertEquals(77, InventoryUtils.insertItem(inv, diamonds(200), true).m_41613_());
		assertEquals(5, InventoryUtils.extractItem(inv, 0, 9, true).m_41613_());
		// The simulated extract and move both report 5, limited by the stack of 5 even though 9
		// were asked for in the extract, and both slots stay as they were.
		assertEquals(5, InventoryUtils.moveItem(inv, 0, 1, 5, true).m_41613_());
		assertEquals(5, inv.m_8020_(0).m_41613_());
		assertTrue(inv.m_8020_(1).m_41619_());
	}

	@Test
	void slotsOutsideTheRangesTakeNothing() {
		VLMultiInventory multi = new VLMultiInventory(new VLInventory(1));
		// Slot 5 lies past the single slot, so it reads as empty and accepts nothing.
		assertTrue(multi.m_8020_(5).m_41619_());
		assertFalse(multi.m_7013_(5, diamonds(1)));
		// Setting a validator for a slot past the end throws.
		assertThrows(RuntimeException.class, () -> new VLSlotLimitedInventory(1).setValidator(3, stack -> true));
		// Extracting from an empty slot gives an empty stack.
		assertTrue(InventoryUtils.extractItem(new VLInventory(1), 0, 1, false).m_41619_());
	}
}

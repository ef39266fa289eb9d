/*
 * Starts the test mod on a client host and checks through the Forge registries that the machine
 * block and the gem resolve by their ids. It also checks that the machine's item is a VLBlockItem
 * carrying the block's id, and that membership in the general tab and the name styles follow each
 * object's props.
 */
package com.evvevik.vlib.core.obj;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.evvevik.vlib.VLib;
import com.evvevik.vlib.core.obj.item.VLBlockItem;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import standin.host.Host;

/** Blocks and items built on the library's bases take their ids, tab, name style, tier and material. */
class ObjectJobsTest {

	@Test
	void blocksAndItemsTakeTheirIdsTabAndNameStyleFromTheirProps() {
		ObjTestMod.start(Host.client());
		assertSame(ObjTestMod.machine, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("objmod", "machine")));
		Item machineItem = ObjTestMod.machine.m_5456_();
		assertInstanceOf(VLBlockItem.class, machineItem);
		assertEquals(ObjTestMod.MACHINE_ID, ((VLBlockItem) machineItem).getID());
		assertSame(ObjTestMod.gem, ForgeRegistries.ITEMS.getValue(new ResourceLocation("objmod", "gem")));

		CreativeModeTab tab = VLib.getOrCreateGeneralTab().getTab();
		// The next line reads the tab's items only after this call with display parameters.
		tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(false));
		List<Item> shown = tab.m_261235_().stream().map(ItemStack::m_41720_).toList();
		assertTrue(shown.containsAll(List.of(machineItem, ObjTestMod.gem)));
		// The pickaxe's props set no tab, so it must be absent.
		assertFalse(shown.contains(ObjTestMod.pickaxe));

		ItemStack gem = new ItemStack(ObjTestMod.gem);
		assertEquals(ObjTestMod.RED, ((MutableComponent) ObjTestMod.gem.m_7626_(gem)).m_7383_());
		assertTrue(ObjTestMod.gem.m_5812_(gem));
		// The block and its item both take RED from the block's props, and nothing sets a style on
		// the item itself.
		assertEquals(ObjTestMod.RED, ObjTestMod.machine.m_49954_().m_7383_());
		assertEquals(ObjTestMod.RED, ((MutableComponent) machineItem.m_7626_(new ItemStack(machineItem))).m_7383_());
		// The pickaxe's props set no name style, and this assertion checks that on the style of
		// its name.
		assertTrue(ObjTestMod.pickaxe.m_7626_(new ItemStack(ObjTestMod.pickaxe)).m_7383_().m_131179_());
	}
}

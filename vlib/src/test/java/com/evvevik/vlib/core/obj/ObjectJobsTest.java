package com.evvevik.vlib.core.obj;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.evvevik.vlib.VLib;
import com.evvevik.vlib.core.obj.item.VLBlockItem;
import com.evvevik.vlib.core.util.wrapped.VLID;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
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
		tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(false));
		List<Item> shown = tab.m_261235_().stream().map(ItemStack::m_41720_).toList();
		assertTrue(shown.containsAll(List.of(machineItem, ObjTestMod.gem)));
		assertFalse(shown.contains(ObjTestMod.pickaxe));

		ItemStack gem = new ItemStack(ObjTestMod.gem);
		assertEquals(ObjTestMod.RED, ((MutableComponent) ObjTestMod.gem.m_7626_(gem)).m_7383_());
		assertTrue(ObjTestMod.gem.m_5812_(gem));
		assertEquals(ObjTestMod.RED, ObjTestMod.machine.m_49954_().m_7383_());
		assertEquals(ObjTestMod.RED, ((MutableComponent) machineItem.m_7626_(new ItemStack(machineItem))).m_7383_());
		assertTrue(ObjTestMod.pickaxe.m_7626_(new ItemStack(ObjTestMod.pickaxe)).m_7383_().m_131179_());
	}

	@Test
	void toolsAndArmourTakeTheirTierAndMaterial() {
		ObjTestMod.start(Host.dedicatedServer());
		assertSame(ObjTestMod.TIER, ObjTestMod.pickaxe.m_43314_());
		assertEquals(250, ObjTestMod.TIER.getUses());
		assertEquals(new VLID("objmod", "pickaxe"), ObjTestMod.pickaxe.getID());
		assertSame(ObjTestMod.MATERIAL, ObjTestMod.helmet.m_40401_());
		assertEquals(ArmorItem.Type.HELMET, ObjTestMod.helmet.m_266204_());
		assertEquals(8, ObjTestMod.MATERIAL.getDefenseForType(ArmorItem.Type.CHESTPLATE));
	}

	@Test
	void theTestEnvironmentsItemAndSlabAreEpic() {
		ObjTestMod.start(Host.dedicatedServer());
		ItemStack item = new ItemStack(ObjTestMod.itemTest);
		assertEquals(Rarity.EPIC, item.m_41791_());
		assertEquals(1, item.m_41741_());
		assertSame(ObjTestMod.slabTest, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("objmod", "slab_test")));
		assertEquals(Rarity.EPIC, new ItemStack(ObjTestMod.slabTest).m_41791_());
		assertNull(ObjTestMod.slabTest.getBlockProps().getNameStyle());
	}
}

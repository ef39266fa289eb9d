package com.evvevik.vlib;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.evvevik.vlib.core.obj.block.base.BlockProps;
import com.evvevik.vlib.core.obj.block.base.IProvideBlockProps;
import com.evvevik.vlib.core.obj.block.base.VLMaterial;
import com.evvevik.vlib.core.ui.container.ModifierSlot;
import com.evvevik.vlib.core.util.wrapped.RegistryNames;
import com.evvevik.vlib.core.util.wrapped.VLRegistry;
import com.evvevik.vlib.modifier.IModifierBlock;
import com.evvevik.vlib.modifier.IModifierTile;
import com.evvevik.vlib.modifier.ItemModifierHandler;
import com.evvevik.vlib.modifier.TileModifierHandler;
import com.evvevik.vlib.modifier.attribute.Attribute;
import com.evvevik.vlib.modifier.attribute.AttributeID;
import com.evvevik.vlib.modifier.attribute.AttributeRegistry;
import com.evvevik.vlib.modifier.attribute.impl.BoolOrAttribute;
import com.evvevik.vlib.modifier.attribute.impl.FloatIntMultiplierAttribute;
import com.evvevik.vlib.modifier.attribute.impl.FloatLongMultiplierAttribute;
import com.evvevik.vlib.modifier.attribute.impl.FloatMultiplierAttribute;
import com.evvevik.vlib.modifier.attribute.impl.IntAddAttribute;
import com.evvevik.vlib.modifier.inv.VLModifierInventory;
import com.evvevik.vlib.modifier.obj.IProvideModifierItemBlock;
import com.evvevik.vlib.modifier.obj.ModifierItemBlock;
import com.evvevik.vlib.modloader.VLForgeMod;
import com.evvevik.vlib.module.base.VLModule;
import com.evvevik.vlib.module.config.IConfig;
import com.evvevik.vlib.module.interfaces.IRegisterAssets;

import net.minecraft.core.BlockPos;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;
import standin.host.Host;

/** Attributes, modifier blocks and items, and the handlers that combine their values. */
class ModifierJobsTest {

	/**
	 * Sums its values; getModifiedValue adds the sum to the input, so a finalized 80 turns 5 into
	 * 85.
	 */
	static final IntAddAttribute SPEED = new IntAddAttribute(new AttributeID("modtest", "speed"), 0);
	/**
	 * ORs its values, giving false for none; getModifiedValue gives the finalized value, or the
	 * default false before there is one, whatever the input.
	 */
	static final BoolOrAttribute SILENT = new BoolOrAttribute(new AttributeID("modtest", "silent"), false);
	/** The multipliers grow by the summed value: 1 + sum. */
	static final FloatIntMultiplierAttribute POWER = new FloatIntMultiplierAttribute(new AttributeID("modtest", "power"), 0f) {
		@Override
		protected float getMultiplier(float summedValue) {
			// Two boosters of 0.25 sum to 0.5, a multiplier of 1.5, so an int input of 10 becomes
			// 15.
			return 1 + summedValue;
		}
	};
	/**
	 * Applies to long inputs: a summed 0.5 turns 2_000_000_000 into 3_000_000_000, beyond the int
	 * range.
	 */
	static final FloatLongMultiplierAttribute CAPACITY = new FloatLongMultiplierAttribute(new AttributeID("modtest", "capacity"), 0f) {
		@Override
		protected float getMultiplier(float summedValue) {
			return 1 + summedValue;
		}
	};
	/**
	 * Its modified value is the multiplier itself: a summed 2 gives 3.
	 */
	static final FloatMultiplierAttribute RATE = new FloatMultiplierAttribute(new AttributeID("modtest", "rate"), 0f) {
		@Override
		protected float getMultiplier(float summedValue) {
			return 1 + summedValue;
		}
	};

	/** A modifier block whose item and block entity carry the attributes of the stack or tile. */
	static class BoosterBlock extends Block implements IModifierBlock, IProvideModifierItemBlock, IProvideBlockProps, EntityBlock {
		final BlockProps props;
		BoosterBlock(BlockProps props) {
			super(props.getBlockProperties());
			this.props = props;
		}
		@Override
		public BlockProps getBlockProps() {
			return props;
		}
		/**
		 * Reads the child tag under "attributes", the key that boosterStack and the tests write
		 * with m_41700_.
		 */
		@Override
		public CompoundTag getAttributeTag(ItemStack stack) {
			return stack.m_41698_("attributes");
		}
		/**
		 * Gives each placed booster a BoosterTile, which the cast in placeBooster relies on.
		 */
		@Override
		public BlockEntity m_142194_(BlockPos pos, BlockState state) {
			return new BoosterTile(pos, state);
		}
	}

	static class BoosterTile extends BlockEntity implements IModifierTile {
		CompoundTag attributes = new CompoundTag();
		BoosterTile(BlockPos pos, BlockState state) {
			super(null, pos, state);
		}
		@Override
		public CompoundTag getAttributeTag() {
			return attributes;
		}
	}

	/**
	 * Set only by the module's registerAssets during fireRegistration, so it stays null until
	 * start runs; the tests that use it call start first.
	 */
	static BoosterBlock booster;

	/** A mod built on the library: registers its attributes and one modifier block. */
	static class TestMod extends VLForgeMod {
		TestMod() {
			super("modtest");
			// The attributes enter the shared registry here, before any registry event fires.
			for (Attribute<?, ?> attribute : List.of(SPEED, SILENT, POWER, CAPACITY, RATE))
				AttributeRegistry.getInstance().register(attribute);
			addModule(new Module());
		}
		@Override
		public void initMod() {
		}
		class Module extends VLModule implements IRegisterAssets {
			Module() {
				super("modifiers");
			}
			@Override
			public void registerAssets(IConfig config, VLRegistry reg) {
				booster = new BoosterBlock(new BlockProps(VLMaterial.STONE));
				reg.registerBlock(RegistryNames.name(booster, new ResourceLocation("modtest", "booster")));
			}
		}
	}

	/**
	 * Host.start constructs only one mod, so the steps are spelled out here to construct the
	 * library mod and then this one before any RegisterEvent fires.
	 */
	static void start(Host host) {
		host.construct(VLib::new);
		host.construct(TestMod::new);
		host.fireRegistration();
		host.commonSetup();
		if (host.dist().isClient())
			host.clientSetup();
		host.startServer();
	}

	/**
	 * As a stack or tile tag it holds one booster's values; given to deserializeNBT it holds
	 * finalized values.
	 */
	static CompoundTag tag(int speed, boolean silent, float power) {
		CompoundTag nbt = new CompoundTag();
		SPEED.writeToNBT(nbt, speed);
		SILENT.writeToNBT(nbt, silent);
		POWER.writeToNBT(nbt, power);
		return nbt;
	}

	/** A booster placed in the level at pos, carrying the given attributes. */
	static void placeBooster(Level level, BlockPos pos, CompoundTag attributes) {
		level.m_46597_(pos, booster.m_49966_());
		((BoosterTile) level.m_7702_(pos)).attributes = attributes;
	}

	@Test
	void attributesAreReadFromStacksAndTilesAndListedAsTooltips() {
		start(Host.client());
		assertSame(SPEED, AttributeRegistry.getInstance().getByID(new AttributeID("modtest", "speed")));

		// absent values read as the attribute's default
		IntAddAttribute grade = new IntAddAttribute(new AttributeID("modtest", "grade"), 2);
		ItemStack stack = new ItemStack(booster);
		assertEquals(2, grade.getValue(stack));
		assertEquals(2, grade.getOrWriteDefault(stack));
		assertNull(stack.m_41783_(), "reading leaves the stack untagged");
		stack.m_41700_("attributes", tag(5, true, 0.5f));
		assertEquals(5, SPEED.getValue(stack));
		assertTrue(SILENT.getValue(stack));
		// The attributes tag now exists but has no grade entry, so getOrWriteDefault still returns
		// the default 2.
		assertEquals(2, grade.getOrWriteDefault(stack));

		Level level = new Level(false);
		placeBooster(level, BlockPos.f_121853_, tag(3, false, 0f));
		assertEquals(3, SPEED.getValue(level.m_7702_(BlockPos.f_121853_)));
		// A plain block entity, not a BoosterTile, also gives grade's default 2.
		assertEquals(2, grade.getValue(new BlockEntity(null, BlockPos.f_121853_, booster.m_49966_())));

		// Only speed is translated, so the other lines show raw keys; each line reads name, space,
		// colon, space, value, one line per attribute in the tag.
		Language.m_128114_(new Language(Map.of("attribute.modtest.speed", "Speed")));
		List<String> lines = AttributeRegistry.getInstance().getTooltipList(tag(5, true, 0.5f)).stream().map(Component::getString).toList();
		assertEquals(3, lines.size());
		assertTrue(lines.containsAll(List.of("Speed : 5", "attribute.modtest.silent : true", "attribute.modtest.power : 0.5")));
	}

	@Test
	void aTileHandlerCombinesTheModifierBlocksAtItsPositions() {
		start(Host.dedicatedServer());
		Level level = new Level(false);
		BlockPos origin = BlockPos.f_121853_;
		BlockEntity controller = new BlockEntity(null, origin, booster.m_49966_());
		controller.m_142339_(level);
		// Boosters at the first three positions carry speeds 10, 50 and 20, summing to 80. SILENT
		// is true from the second, and POWER sums to 0.5. The fourth booster has an empty tag.
		List<BlockPos> positions = List.of(origin.m_7918_(0, 1, 0), origin.m_7918_(1, 0, 0), origin.m_7918_(-1, 0, 0), origin.m_7918_(0, 0, 1), origin.m_7918_(0, 0, -1));
		placeBooster(level, positions.get(0), tag(10, false, 0.25f));
		placeBooster(level, positions.get(1), tag(50, true, 0.25f));
		placeBooster(level, positions.get(2), tag(20, false, 0f));
		placeBooster(level, positions.get(3), new CompoundTag());
		// positions.get(4) holds no block: it adds nothing

		TileModifierHandler handler = new TileModifierHandler(controller);
		handler.addScannable(SPEED);
		handler.addScannable(SILENT);
		handler.addScannable(POWER);
		handler.setScannable(positions);
		// The test expects the first call to leave SPEED unset and the second to publish the whole
		// pass.
		handler.scanAttributes();
		assertNull(handler.getFinalValue(SPEED.getID()));
		handler.scanAttributes();
		assertEquals(80, handler.getFinalValue(SPEED.getID()));
		assertEquals(true, handler.getFinalValue(SILENT.getID()));
		assertEquals(85, SPEED.getModifiedValue(handler, 5));
		assertEquals(15, POWER.getModifiedValue(handler, 10));

		// the client reads the values the server sends
		TileModifierHandler client = new TileModifierHandler(controller);
		client.addScannable(SPEED);
		client.addScannable(SILENT);
		client.addScannable(POWER);
		// This handler never scans: deserializeNBT alone restores the finalized values, POWER's
		// summed 0.5 included.
		client.deserializeNBT(handler.serializeNBT());
		assertEquals(80, client.getFinalValue(SPEED.getID()));
		assertEquals(true, client.getFinalValue(SILENT.getID()));
		assertEquals(0.5f, client.getFinalValue(POWER.getID()));
	}

	@Test
	void aModifierBlockIsRegisteredWithAModifierItemBlock() {
		start(Host.dedicatedServer());
		ModifierItemBlock item = assertInstanceOf(ModifierItemBlock.class, ForgeRegistries.ITEMS.getValue(new ResourceLocation("modtest", "booster")));
		assertSame(booster, item.m_40614_());
		ItemStack stack = new ItemStack(item);
		stack.m_41700_("attributes", tag(7, false, 0f));
		assertEquals(7, SPEED.readFromNBT(item.getAttributeTag(stack)));
	}

	@Test
	void eachKindCombinesItsValuesItsOwnWay() {
		// getFinalized combines a list directly: false, true, false gives true, an empty list
		// gives false, 10 + 50 + 20 gives 80, and 0.25 + 0.5 gives 0.75.
		assertTrue(SILENT.getFinalized(List.of(false, true, false)));
		assertFalse(SILENT.getFinalized(List.of()));
		assertEquals(80, SPEED.getFinalized(List.of(10, 50, 20)));
		assertEquals(0.75f, POWER.getFinalized(List.of(0.25f, 0.5f)));

		// A null tile serves here, because this test only deserializes and reads values and never
		// scans.
		TileModifierHandler handler = new TileModifierHandler(null);
		for (Attribute<?, ?> attribute : List.of(SPEED, SILENT, POWER, CAPACITY, RATE))
			handler.addScannable(attribute);
		// nothing finalized yet: the defaults apply
		assertEquals(5, SPEED.getModifiedValue(handler, 5));
		assertFalse(SILENT.getModifiedValue(handler, true));
		assertEquals(10, POWER.getModifiedValue(handler, 10));

		// deserializeNBT reads these as finalized values: SPEED 80, SILENT true, POWER 0.25,
		// CAPACITY 0.5, RATE 2.
		CompoundTag values = tag(80, true, 0.25f);
		CAPACITY.writeToNBT(values, 0.5f);
		RATE.writeToNBT(values, 2f);
		handler.deserializeNBT(values);
		assertEquals(85, SPEED.getModifiedValue(handler, 5));
		assertTrue(SILENT.getModifiedValue(handler, false));
		// 10 * 1.25 = 12.5, rounded down; -10 * 1.25 = -12.5 towards zero
		assertEquals(12, POWER.getModifiedValue(handler, 10));
		assertEquals(-12, POWER.getModifiedValue(handler, -10));
		assertEquals(3_000_000_000L, CAPACITY.getModifiedValue(handler, 2_000_000_000L));
		// the plain multiplier ignores its input
		assertEquals(3f, RATE.getModifiedValue(handler, 100f));
	}

	@Test
	void unknownIdsAreIgnored() {
		AttributeRegistry registry = AttributeRegistry.getInstance();
		registry.register(SPEED);
		AttributeID unknown = new AttributeID("modtest", "unknown");
		assertNull(registry.getByID(unknown));
		assertFalse(registry.hasAttribute(unknown));
		// The test expects an id with no namespace not to match, and a third part after the path
		// to be dropped when parsing.
		assertFalse(registry.hasAttribute(AttributeID.fromString("speed")));
		assertEquals(SPEED.getID(), AttributeID.fromString("modtest:speed:extra"));

		// a second attribute under the same id replaces the first
		IntAddAttribute other = new IntAddAttribute(new AttributeID("modtest", "speed"), 1);
		registry.register(other);
		assertSame(other, registry.getByID(SPEED.getID()));
		// The registry is shared across tests, so SPEED goes back in; otherwise the first test's
		// assertSame would find other.
		registry.register(SPEED);

		CompoundTag nbt = new CompoundTag();
		// A raw int under an id that no attribute has: the tooltip list skips it, deserializeNBT
		// gives it no finalized value, and serializeNBT leaves it out.
		nbt.m_128405_("modtest:unknown", 4);
		SPEED.writeToNBT(nbt, 2);
		assertEquals(1, registry.getTooltipList(nbt).size());

		TileModifierHandler handler = new TileModifierHandler(null);
		handler.addScannable(SPEED);
		handler.deserializeNBT(nbt);
		assertNull(handler.getFinalValue(unknown));
		assertEquals(7, handler.getAttributeFinazliedValueOrDefault(unknown, 7));
		assertEquals(2, handler.getFinalValue(SPEED.getID()));
		assertFalse(handler.serializeNBT().m_128441_("modtest:unknown"));
	}

	@Test
	void aTileHandlerCountsOnlyWhatAFullPassFound() {
		start(Host.dedicatedServer());
		Level level = new Level(false);
		BlockEntity controller = new BlockEntity(null, BlockPos.f_121853_, booster.m_49966_());
		controller.m_142339_(level);
		BlockPos a = new BlockPos(1, 0, 0), b = new BlockPos(2, 0, 0);
		placeBooster(level, a, tag(4, false, 0f));
		placeBooster(level, b, tag(6, false, 0f));

		// Two boosters with speeds 4 + 6 = 10; here too the test expects the sum only from the
		// second call on.
		TileModifierHandler handler = new TileModifierHandler(controller, 1);
		handler.addScannable(SPEED);
		handler.setScannable(List.of(a, b));
		handler.scanAttributes();
		assertNull(handler.getFinalValue(SPEED.getID()));
		handler.scanAttributes();
		assertEquals(10, handler.getFinalValue(SPEED.getID()));

		// a removed block counts until the pass that no longer finds it ends
		level.m_7471_(b, false);
		// The first call keeps 10; the second ends the pass without b and publishes 4.
		handler.scanAttributes();
		assertEquals(10, handler.getFinalValue(SPEED.getID()));
		handler.scanAttributes();
		assertEquals(4, handler.getFinalValue(SPEED.getID()));
	}

	static ItemStack boosterStack(int count, CompoundTag attributes) {
		ItemStack stack = new ItemStack(booster, count);
		stack.m_41700_("attributes", attributes);
		return stack;
	}

	@Test
	void anItemHandlerCombinesTheModifierItemsOfItsInventory() {
		start(Host.dedicatedServer());
		VLModifierInventory inventory = new VLModifierInventory(2);
		// The inventory refuses a plain item for slot 0 and accepts a booster.
		assertFalse(inventory.m_7013_(0, new ItemStack(Items.f_42415_)));
		assertTrue(inventory.m_7013_(0, new ItemStack(booster)));
		inventory.m_6836_(0, boosterStack(2, tag(3, false, 0.25f)));
		inventory.m_6836_(1, boosterStack(1, tag(4, true, 0f)));

		ItemModifierHandler handler = new ItemModifierHandler(inventory);
		handler.addScannable(SPEED);
		handler.addScannable(SILENT);
		handler.addScannable(POWER);
		// By the delay + 2 rule of the next test, a delay of 0 means a scan publishes on the
		// second call.
		handler.setDelay(0);
		handler.scanAttributes();
		handler.scanAttributes();
		// each item of a stack counts once: 3 + 3 + 4
		assertEquals(10, SPEED.getModifiedValue(handler, 0));
		assertTrue(SILENT.getModifiedValue(handler, false));
		// Slot 0's two items each add 0.25 to POWER, so 10 * 1.5 = 15; SILENT is true from slot 1.
		assertEquals(15, POWER.getModifiedValue(handler, 10));
	}

	@Test
	void anItemHandlerScansOnceEveryDelayPlusTwoCalls() {
		start(Host.dedicatedServer());
		VLModifierInventory inventory = new VLModifierInventory(1);
		inventory.m_6836_(0, boosterStack(1, tag(3, false, 0f)));
		ItemModifierHandler handler = new ItemModifierHandler(inventory);
		handler.addScannable(SPEED);
		// With delay 3 a scan publishes every 3 + 2 = 5 calls: the first four calls leave SPEED
		// unset, reading the fallback -1, and the fifth publishes 3.
		handler.setDelay(3);
		for (int i = 0; i < 4; i++) {
			handler.scanAttributes();
			assertEquals(-1, handler.getAttributeFinazliedValueOrDefault(SPEED.getID(), -1));
		}
		handler.scanAttributes();
		assertEquals(3, handler.getAttributeFinazliedValueOrDefault(SPEED.getID(), -1));

		// The old 3 stays for four more calls; the fifth publishes 0, the sum over an empty
		// inventory, rather than an unset value.
		inventory.m_6836_(0, ItemStack.f_41583_);
		for (int i = 0; i < 4; i++)
			handler.scanAttributes();
		assertEquals(3, handler.getAttributeFinazliedValueOrDefault(SPEED.getID(), -1));
		handler.scanAttributes();
		assertEquals(0, handler.getAttributeFinazliedValueOrDefault(SPEED.getID(), -1));
	}

	@Test
	void aModifierSlotTakesOnlyModifierItemsUpToItsLimit() {
		start(Host.dedicatedServer());
		ModifierSlot slot = new ModifierSlot(new VLModifierInventory(1), 0, 0, 0).setMaxStack(4);
		ItemStack other = new ItemStack(Items.f_42415_, 10);
		// m_150659_ hands back the same stack, still at 10, when the item is not a modifier, and
		// the slot stays empty.
		assertSame(other, slot.m_150659_(other, 10));
		assertEquals(10, other.m_41613_());
		assertFalse(slot.m_6657_());

		// Of 10 boosters, the slot takes its limit of 4 and returns the other 6.
		ItemStack rest = slot.m_150659_(boosterStack(10, tag(1, false, 0f)), 10);
		assertEquals(4, slot.m_7993_().m_41613_());
		assertEquals(6, rest.m_41613_());
	}
}

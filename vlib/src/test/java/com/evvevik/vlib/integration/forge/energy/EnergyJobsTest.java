/*
 * Checks the energy storages on their own, and a block entity whose two EnergyIOHandlers move
 * charge between one shared battery and item cells in its slots. Cells are plain items whose
 * ENERGY capability is a Cell battery that reads and writes its charge in the stack's tag. Reading
 * a cell's charge after it has moved between slots therefore goes through that tag. Each test
 * starts a dedicated server host and a fresh Level. The charger block's ticker runs the charger's
 * handler before the drainer's.
 */
package com.evvevik.vlib.integration.forge.energy;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.evvevik.vlib.VLib;
import com.evvevik.vlib.core.obj.container.item.VLInventory;
import com.evvevik.vlib.core.util.enums.EnumIO;
import com.evvevik.vlib.core.util.obj.IOMode;
import com.evvevik.vlib.integration.forge.energy.tile.EnergyIOHandler;
import com.evvevik.vlib.integration.forge.energy.tile.EnergyIOHandlerOld;
import com.evvevik.vlib.integration.forge.energy.util.ForgeEnergyUtil;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import standin.host.Host;

/** Energy storages and a tile that charges and drains items in its slots. */
class EnergyJobsTest {

	/** An item battery that keeps its charge in the stack's tag, so the charge moves with the stack. */
	static class Cell extends VLMaxTransferBattery {
		final ItemStack stack;
		Cell(ItemStack stack, IOMode mode) {
			super(1000, mode);
			this.stack = stack;
			// The battery starts from the stack's tag, so cell(200) gives a cell holding 200.
			deserializeNBT(stack.m_41784_());
		}
		@Override
		public int receiveEnergyForced(int maxReceive, boolean simulate) {
			int moved = super.receiveEnergyForced(maxReceive, simulate);
			stack.m_41784_().m_128405_("stored", stored);
			return moved;
		}
		@Override
		public int extractEnergyForced(int maxExtract, boolean simulate) {
			int moved = super.extractEnergyForced(maxExtract, simulate);
			stack.m_41784_().m_128405_("stored", stored);
			return moved;
		}
	}

	static Item cellItem(IOMode mode) {
		return new Item(new Item.Properties()) {
			@Override
			public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) {
				// LazyOptional.of builds the Cell only when it is first resolved, and reuses it
				// for that stack.
				LazyOptional<Cell> cell = LazyOptional.of(() -> new Cell(stack, mode));
				return new ICapabilityProvider() {
					@Override
					public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
						// orEmpty hands out the cell for the ENERGY capability and an empty
						// optional for any other.
						return ForgeCapabilities.ENERGY.orEmpty(cap, cell.cast());
					}
				};
			}
		};
	}

	static final Item CELL = cellItem(IOMode.BOTH);
	/** A cell that can only give its charge. */
	static final Item SOURCE = cellItem(IOMode.OUT);

	static ItemStack cell(int stored) {
		ItemStack stack = new ItemStack(CELL);
		// Sets the tag before any capability lookup, since the Cell reads it only when first
		// built.
		stack.m_41784_().m_128405_("stored", stored);
		return stack;
	}

	static int charge(ItemStack stack) {
		return ForgeEnergyUtil.getEnergyStorageFromItemStack(stack).getEnergyStored();
	}

	/** A charger: slots 0-2 charge an item from the storage, slots 3-5 drain one into it. */
	static class ChargerTile extends BlockEntity {
		final VLInventory slots = new VLInventory(6);
		final VLMaxTransferBattery storage = new VLMaxTransferBattery(5000, IOMode.BOTH);
		/**
		 * Both handlers share the same slots and storage, so one tile's charging and draining draw
		 * on one battery.
		 */
		final EnergyIOHandler charger = new EnergyIOHandler(slots, EnumIO.OUTPUT, storage, this::m_6596_);
		final EnergyIOHandler drainer = new EnergyIOHandler(slots, EnumIO.INPUT, storage, this::m_6596_);
		ChargerTile(BlockPos pos, BlockState state) {
			super(TYPE, pos, state);
			// The three indices act as input, buffer and output: the drain tests start a cell in
			// 3, find it waiting in 4 and finished in 5.
			drainer.setSlotIndices(3, 4, 5);
		}
	}

	static class ChargerBlock extends Block implements EntityBlock {
		ChargerBlock() {
			super(BlockBehaviour.Properties.m_284310_());
		}
		@Override
		public BlockEntity m_142194_(BlockPos pos, BlockState state) {
			return new ChargerTile(pos, state);
		}
		@Override
		@SuppressWarnings("unchecked")
		public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
			return (BlockEntityTicker<T>) (BlockEntityTicker<ChargerTile>) (l, pos, s, tile) -> {
				tile.charger.tick();
				tile.drainer.tick();
			};
		}
	}

	static final ChargerBlock CHARGER = new ChargerBlock();
	/**
	 * CHARGER is declared first because static fields initialise in order and Set.of rejects null.
	 */
	static final BlockEntityType<ChargerTile> TYPE = new BlockEntityType<>(ChargerTile::new, Set.of(CHARGER), null);

	Level level;

	@BeforeEach
	void start() {
		Host.dedicatedServer().start(VLib::new);
		level = new Level(false);
	}

	ChargerTile placeCharger() {
		level.m_46597_(BlockPos.f_121853_, CHARGER.m_49966_());
		// The cast holds because ChargerBlock's m_142194_ returns a ChargerTile.
		return (ChargerTile) level.m_7702_(BlockPos.f_121853_);
	}

	@Test
	void storagesTakeAndGiveWithinTheirLimitsAndKeepThemThroughNbt() {
		VLConfigurableRateEnergyStorage storage = new VLConfigurableRateEnergyStorage(1000, 100, 40);
		// Input rate 100 and output rate 40 cap both calls, leaving 100 - 40 = 60 stored.
		assertEquals(100, storage.receiveEnergy(500, false));
		assertEquals(40, storage.extractEnergy(500, false));

		VLConfigurableRateEnergyStorage loaded = new VLConfigurableRateEnergyStorage(0, IOMode.IN);
		// The loaded storage was built with capacity 0 and mode IN; the assertions show that
		// capacity, output rate, mode and charge all come from the tag.
		loaded.deserializeNBT(storage.serializeNBT());
		assertEquals(60, loaded.getEnergyStored());
		assertEquals(1000, loaded.getMaxEnergyStored());
		assertEquals(40, loaded.getOutputRate());
		assertEquals(IOMode.BOTH, loaded.getIOMode());
	}

	@Test
	void aLongBatteryHoldsMoreThanAnIntCanCount() {
		VLLongMaxTransferBattery battery = new VLLongMaxTransferBattery(5_000_000_000L, IOMode.BOTH);
		assertEquals(4_000_000_000L, battery.receiveEnergyForced(4_000_000_000L, false));
		// Only 5e9 - 4e9 = 1e9 of room is left, so the long request is cut to that.
		assertEquals(1_000_000_000L, battery.receiveEnergyForced(Long.MAX_VALUE, false));
		// The int view is capped at Integer.MAX_VALUE even though 5e9 is stored.
		assertEquals(Integer.MAX_VALUE, battery.getEnergyStored());
		assertEquals(Integer.MAX_VALUE, battery.extractEnergy(Integer.MAX_VALUE, false));
		// still more stored than an int counts, and room left: the int path takes energy too
		assertEquals(1000, battery.receiveEnergyForced(1000, true));

		VLLongMaxTransferBattery loaded = new VLLongMaxTransferBattery(0, IOMode.BOTH);
		loaded.deserializeNBT(battery.serializeNBT());
		assertEquals(5_000_000_000L, loaded.getCapacity());
		// 5e9 - 2147483647 = 2852516353 remain after the int extraction.
		assertEquals(5_000_000_000L - Integer.MAX_VALUE, loaded.getStored());
	}

	@Test
	void aTileChargesAnItemFromItsStorageAndMovesItOn() {
		ChargerTile tile = placeCharger();
		tile.storage.receiveEnergy(3000, false);
		tile.slots.m_6836_(0, cell(200));

		level.tick();

		assertTrue(tile.slots.m_8020_(0).m_41619_());
		// With storage at 3000 and a cell at 200 of 1000, 800 moves. The full cell reaches slot 2
		// within one tick, and 3000 - 800 = 2200 remain.
		assertEquals(1000, charge(tile.slots.m_8020_(2)));
		assertEquals(2200, tile.storage.getEnergyStored());
	}

	@Test
	void aTileDrainsAnItemIntoItsStorageAndMovesItOn() {
		ChargerTile tile = placeCharger();
		tile.storage.receiveEnergy(4500, false);
		tile.slots.m_6836_(3, cell(800));

		level.tick();
		// only 500 fit: the cell waits in the buffer slot until there is room
		assertEquals(5000, tile.storage.getEnergyStored());
		// Storage at 4500 of 5000 leaves room for 500, so the cell goes from 800 to 300.
		assertEquals(300, charge(tile.slots.m_8020_(4)));

		tile.storage.extractEnergy(1000, false);
		level.tick();
		// Taking out 1000 leaves 4000; the next tick drains the last 300 to reach 4300, and the
		// empty cell reaches slot 5.
		assertEquals(4300, tile.storage.getEnergyStored());
		assertEquals(0, charge(tile.slots.m_8020_(5)));

		// what the storage cannot take stays in a cell that could not take it back
		ItemStack source = new ItemStack(SOURCE);
		source.m_41784_().m_128405_("stored", 800);
		// The storage holds 4300 of 5000, so only 700 of the 800 can go in, and 100 stays in the
		// cell.
		assertEquals(700, tile.drainer.transferFromItemStorageToInternalStorage(source, 1000));
		assertEquals(100, charge(source));
		assertEquals(5000, tile.storage.getEnergyStored());
	}

	@Test
	void anItemWithoutEnergyPassesStraightThrough() {
		ChargerTile tile = placeCharger();
		tile.storage.receiveEnergy(1000, false);
		tile.slots.m_6836_(0, new ItemStack(Items.f_42415_));

		level.tick();

		// The stick has no energy capability, so it moves to the output slot in one tick and the
		// storage keeps its 1000.
		assertSame(Items.f_42415_, tile.slots.m_8020_(2).m_41720_());
		assertEquals(1000, tile.storage.getEnergyStored());
	}

	@Test
	void theOldHandlerChargesAnItemInItsBufferSlot() {
		VLInventory slots = new VLInventory(3);
		VLMaxTransferBattery storage = new VLMaxTransferBattery(5000, IOMode.BOTH);
		storage.receiveEnergy(3000, false);
		// Three slots and OUTPUT: the empty cell placed in slot 0 is charged and found in slot 2
		// after one tick.
		EnergyIOHandlerOld handler = new EnergyIOHandlerOld(slots, storage, EnumIO.OUTPUT, false);
		slots.m_6836_(0, cell(0));

		handler.tick();

		assertEquals(1000, charge(slots.m_8020_(2)));
		// The cell takes 1000, its capacity, so 3000 - 1000 = 2000 remain.
		assertEquals(2000, storage.getEnergyStored());
	}

	@Test
	void theModeDecidesWhichWayEnergyMayMove() {
		VLMaxTransferBattery in = new VLMaxTransferBattery(1000, IOMode.IN);
		// IN mode still caps at capacity: 1500 asked, 1000 taken.
		assertEquals(1000, in.receiveEnergy(1500, false));
		assertEquals(0, in.extractEnergy(100, false));
		assertFalse(in.canExtract());

		VLMaxTransferBattery out = new VLMaxTransferBattery(1000, IOMode.OUT);
		assertEquals(0, out.receiveEnergy(100, false));
		assertFalse(out.canReceive());
		assertEquals(0, new VLConfigurableRateEnergyStorage(1000, 0, 100, 100, 100, 100, IOMode.OUT).receiveEnergy(100, false));
	}

	@Test
	void forcedTransfersIgnoreModesAndRates() {
		VLMaxTransferBattery in = new VLMaxTransferBattery(1000, IOMode.IN);
		in.receiveEnergy(300, false);
		// Forced extraction ignores IN mode and gives all 300 held, less than the 500 asked.
		assertEquals(300, in.extractEnergyForced(500, false));

		VLConfigurableRateEnergyStorage storage = new VLConfigurableRateEnergyStorage(1000, 10, 10);
		// The rates of 10 do not apply: the forced calls are limited only by capacity 1000 and the
		// 600 asked.
		assertEquals(1000, storage.receiveEnergyForced(5000, false));
		assertEquals(600, storage.extractEnergyForced(600, false));
	}

	@Test
	void ratesStayAtOrBelowTheirMaximumAndZeroStopsTransfer() {
		VLConfigurableRateEnergyStorage storage = new VLConfigurableRateEnergyStorage(1000, 100, 50);
		storage.setInputRate(5000);
		// 5000 is above the maximum input rate of 100 given at construction, so it is clamped to
		// 100.
		assertEquals(100, storage.getInputRate());
		storage.setOutputRate(0);
		storage.receiveEnergy(100, false);
		// Output rate 0 means extraction gives nothing, even though 100 is stored.
		assertEquals(0, storage.extractEnergy(100, false));
	}

	@Test
	void ignoringOneRateMovesUpToTheOtherSidesRate() {
		for (boolean internal : new boolean[]{ true, false }) {
			VLInventory slots = new VLInventory(3);
			VLConfigurableRateEnergyStorage storage = new VLConfigurableRateEnergyStorage(1000, 10, 10);
			EnergyIOHandler drainer = new EnergyIOHandler(slots, EnumIO.INPUT, storage);
			// Each pass lifts a different side's rate, either the storage's input rate or the
			// cell's output rate, on a fresh setup.
			if (internal) drainer.ignoreInternalStorageInputRate(true);
			else drainer.ignoreItemStorageOutputRate(true);
			slots.m_6836_(0, cell(50));
			drainer.tick();
			// the other side's rate is the target: the cell's is what it still holds after the first 10
			assertEquals(internal ? 40 : 10, storage.getEnergyStored());
		}
	}

	@Test
	void aSimulatedTransferChangesNothing() {
		VLMaxTransferBattery battery = new VLMaxTransferBattery(1000, IOMode.BOTH);
		assertEquals(1000, battery.receiveEnergy(2000, true));
		// Simulating reports the 1000 that would fit but stores nothing.
		assertEquals(0, battery.getEnergyStored());
	}
}

/*
 * Starts a dedicated server host with the library and a two-fluid test mod, then checks fluids end
 * to end. It covers how FluidCreator registers its fluids and what it attaches to them, and how
 * VLFluidTankPrecise fills, drains, validates and survives NBT, fractional amounts included. It
 * also checks a placed TankTile, whose two FluidIOHandlers share one six-slot inventory and one
 * tank and are run by TankBlock's ticker on each level tick. start rebuilds the host and makes a
 * new Level before every test, so each test places its own tank. Canister is a non-bucket fluid
 * item that keeps its tank in the stack's tag.
 */
package com.evvevik.vlib.integration.forge.fluid;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.evvevik.vlib.VLib;
import com.evvevik.vlib.core.obj.block.VLFlowingFluidBlock;
import com.evvevik.vlib.core.obj.container.item.VLInventory;
import com.evvevik.vlib.core.obj.fluid.VLFlowingFluid;
import com.evvevik.vlib.core.obj.fluid.VLFluidType;
import com.evvevik.vlib.core.obj.fluid.base.FluidCreator;
import com.evvevik.vlib.core.util.enums.EnumIO;
import com.evvevik.vlib.core.util.obj.FluidUtils;
import com.evvevik.vlib.core.util.wrapped.VLRegistry;
import com.evvevik.vlib.integration.forge.fluid.tile.FluidIOHandler;
import com.evvevik.vlib.integration.forge.fluid.tile.FluidIOHandlerOld;
import com.evvevik.vlib.integration.forge.fluid.util.ForgeFluidUtil;
import com.evvevik.vlib.modloader.VLForgeMod;
import com.evvevik.vlib.module.base.VLModule;
import com.evvevik.vlib.module.config.IConfig;
import com.evvevik.vlib.module.interfaces.IRegisterAssets;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.CreativeModeTab;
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
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;
import net.minecraftforge.registries.ForgeRegistries;
import standin.host.Host;

/** Fluid tanks, a tile that fills and empties buckets and fluid items, and custom fluids. */
class FluidJobsTest {

	/** A mod built on the library that makes two fluids with FluidCreator. */
	static class FluidMod extends VLForgeMod {
		/**
		 * Stay null until the host fires registration, which runs registerAssets; start reads
		 * their sources only after fireRegistration.
		 */
		FluidCreator oil, acid;
		FluidMod() {
			super("testmod");
			// Adding the module here, in the constructor, lets registration reach registerAssets
			// for it.
			addModule(new Module());
		}
		class Module extends VLModule implements IRegisterAssets {
			Module() {
				super("fluids");
			}
			@Override
			public void registerAssets(IConfig config, VLRegistry reg) {
				// Oil gets a tick rate of 20 and the general creative tab, both checked by the
				// first test; acid below passes null for the tab.
				oil = new FluidCreator("testmod", "oil", new FluidCreator.FluidInstanceProps().setTickRate(20), true,
						VLib.getOrCreateGeneralTab(), "block/oil_still", "block/oil_flow", 0xFF202010);
				oil.register(reg);
				acid = new FluidCreator("testmod", "acid", new FluidCreator.FluidInstanceProps(), true, null,
						"block/acid_still", "block/acid_flow", 0xFF30FF30);
				acid.register(reg);
			}
		}
	}

	/** A fluid item that keeps its tank in the stack's tag, so the fluid moves with the stack. */
	static class Canister extends VLFluidTankPrecise implements IFluidHandlerItem {
		/**
		 * The handler writes back into this same stack, so the fluid travels with the stack when
		 * the tile moves it between slots.
		 */
		final ItemStack stack;
		Canister(ItemStack stack) {
			// A capacity of 4000 exceeds the tile's 3000 tank, so a canister filled from that tank
			// never reaches full.
			super(4000);
			this.stack = stack;
			// Restores any tank saved under "tank", so every new Canister for the same stack sees
			// the fluid earlier handlers left in it.
			deserializeNBT(stack.m_41784_().m_128469_("tank"));
		}
		@Override
		protected void onContentsChanged() {
			// Saves after every change, so a handler built later for this stack sees the new
			// contents, for example after the tile drains it.
			stack.m_41784_().m_128365_("tank", serializeNBT());
		}
		@Override
		public ItemStack getContainer() {
			return stack;
		}
	}

	/**
	 * Gives each stack its own fluid-handler-item capability backed by a Canister over that stack.
	 */
	static final Item CANISTER = new Item(new Item.Properties()) {
		@Override
		public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) {
			// The Canister is built on the first capability request rather than when the stack is
			// created.
			LazyOptional<Canister> canister = LazyOptional.of(() -> new Canister(stack));
			return new ICapabilityProvider() {
				@Override
				public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
					// Hands out the canister only for FLUID_HANDLER_ITEM, on any side, and an
					// empty optional for every other capability.
					return ForgeCapabilities.FLUID_HANDLER_ITEM.orEmpty(cap, canister.cast());
				}
			};
		}
	};

	/** A tank machine: slots 0-2 empty items into the tank, slots 3-5 fill items from it. */
	static class TankTile extends BlockEntity {
		/**
		 * The tests show the layout per handler as input, buffer, output: emptier 0, 1, 2 and
		 * filler 3, 4, 5.
		 */
		final VLInventory slots = new VLInventory(6);
		final VLFluidTankPrecise tank = new VLFluidTankPrecise(3000);
		/**
		 * Both handlers work on the same slots and tank and report changes through this tile's
		 * m_6596_.
		 */
		final FluidIOHandler emptier = new FluidIOHandler(slots, EnumIO.INPUT, tank, this::m_6596_);
		final FluidIOHandler filler = new FluidIOHandler(slots, EnumIO.OUTPUT, tank, this::m_6596_);
		TankTile(BlockPos pos, BlockState state) {
			super(TYPE, pos, state);
			// Moves the filler onto slots 3 to 5; the emptier keeps the handler's default indices,
			// which the tests show as 0 to 2.
			filler.setSlotIndices(3, 4, 5);
		}
	}

	static class TankBlock extends Block implements EntityBlock {
		TankBlock() {
			super(BlockBehaviour.Properties.m_284310_());
		}
		@Override
		public BlockEntity m_142194_(BlockPos pos, BlockState state) {
			return new TankTile(pos, state);
		}
		@Override
		@SuppressWarnings("unchecked")
		public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
			// Ignores the requested type and casts. It runs the emptier before the filler in each
			// tick, so fluid emptied from slot 0 is already in the tank when the filler drains it
			// in the same tick.
			return (BlockEntityTicker<T>) (BlockEntityTicker<TankTile>) (l, pos, s, tile) -> {
				tile.emptier.tick();
				tile.filler.tick();
			};
		}
	}

	static final TankBlock TANK = new TankBlock();
	/**
	 * TANK is declared first, so it already exists when this type is built; TankTile's constructor
	 * reads TYPE.
	 */
	static final BlockEntityType<TankTile> TYPE = new BlockEntityType<>(TankTile::new, Set.of(TANK), null);

	FluidMod mod;
	Fluid oil, acid;
	Level level;

	@BeforeEach
	void start() {
		// The order matters: construct the library, then the mod, then fire registration, run
		// common setup and start the server. FluidCreator fields only exist after registration.
		Host host = Host.dedicatedServer();
		host.construct(VLib::new);
		mod = host.construct(FluidMod::new);
		host.fireRegistration();
		host.commonSetup();
		host.startServer();
		oil = mod.oil.getSource();
		acid = mod.acid.getSource();
		level = new Level(false);
	}

	/**
	 * Sets the tank block at BlockPos.f_121853_ and reads back the TankTile the level created
	 * through TankBlock.m_142194_.
	 */
	TankTile placeTank() {
		level.m_46597_(BlockPos.f_121853_, TANK.m_49966_());
		return (TankTile) level.m_7702_(BlockPos.f_121853_);
	}

	static ItemStack bucketOf(FluidCreator fluid) {
		return new ItemStack(fluid.getBucket());
	}

	@Test
	void fluidCreatorRegistersTheFluidItsTypeBlockAndBucket() {
		// The source is registered as "oil" and the flowing form as "flowing_oil"; the next lines
		// check that each points at the other.
		VLFlowingFluid source = (VLFlowingFluid) ForgeRegistries.FLUIDS.getValue(new ResourceLocation("testmod", "oil"));
		VLFlowingFluid flowing = (VLFlowingFluid) ForgeRegistries.FLUIDS.getValue(new ResourceLocation("testmod", "flowing_oil"));
		assertSame(source, flowing.m_5613_());
		assertSame(flowing, source.m_5615_());
		assertTrue(source.m_6212_(flowing));
		// Reads back the 20 set through FluidInstanceProps in FluidMod.
		assertEquals(20, source.m_6718_(level));

		VLFluidType type = (VLFluidType) ForgeRegistries.FLUID_TYPES.getValue(new ResourceLocation("testmod", "oil"));
		assertSame(type, source.getFluidType());
		IClientFluidTypeExtensions looks = IClientFluidTypeExtensions.of(flowing);
		assertEquals(new ResourceLocation("testmod", "block/oil_still"), looks.getStillTexture());
		assertEquals(new ResourceLocation("testmod", "block/oil_flow"), looks.getFlowingTexture());
		assertEquals(0xFF202010, looks.getTintColor());

		assertInstanceOf(VLFlowingFluidBlock.class, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("testmod", "oil_block")));
		BucketItem bucket = (BucketItem) ForgeRegistries.ITEMS.getValue(new ResourceLocation("testmod", "oil_bucket"));
		assertSame(source, bucket.getFluid());
		assertSame(bucket, source.m_6859_());

		// The tab's contents are built with the display parameters before they are listed.
		CreativeModeTab tab = VLib.getOrCreateGeneralTab().getTab();
		tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(false));
		assertTrue(tab.m_261235_().stream().anyMatch(stack -> stack.m_41720_() == bucket));
	}

	@Test
	void aTankFillsAndDrainsWithinItsCapacityAndKeepsItThroughNbt() {
		VLFluidTankPrecise tank = new VLFluidTankPrecise(3000);
		// Worked through: 5000 offered to a 3000 tank fills 3000, draining 1200 leaves 1800, and
		// adding 0.25 gives 1800.25. The simulated drain of 0.5 changes nothing.
		assertEquals(3000, tank.fill(new FluidStack(oil, 5000), FluidAction.EXECUTE));
		assertEquals(1200, tank.drain(1200, FluidAction.EXECUTE).getAmount());
		assertEquals(0.25, tank.fill(oil, 0.25, FluidAction.EXECUTE));
		assertEquals(0.5, tank.drain(oil, 0.5, FluidAction.SIMULATE));

		VLFluidTankPrecise loaded = new VLFluidTankPrecise(3000);
		loaded.deserializeNBT(tank.serializeNBT());
		assertSame(oil, loaded.getFluid().getFluid());
		// The fractional level 1800.25 survives the NBT round trip, while the integer amount
		// reports its whole part, 1800.
		assertEquals(1800.25, loaded.getLevel());
		assertEquals(1800, loaded.getFluidAmount());
	}

	@Test
	void aTileEmptiesABucketIntoItsTankAndMovesItOn() {
		TankTile tile = placeTank();
		// One tick empties the bucket from slot 0 into the tank, giving 1000, and moves the empty
		// bucket out to slot 2.
		tile.slots.m_6836_(0, bucketOf(mod.oil));

		level.tick();

		assertEquals(1000, tile.tank.getFluidAmount());
		assertSame(Items.f_42446_, tile.slots.m_8020_(2).m_41720_());
	}

	@Test
	void aTileFillsABucketFromItsTankAndMovesItOn() {
		TankTile tile = placeTank();
		// 1500 minus one bucket of 1000 leaves 500, and the filled oil bucket ends in output slot
		// 5.
		tile.tank.fill(new FluidStack(oil, 1500), FluidAction.EXECUTE);
		tile.slots.m_6836_(3, new ItemStack(Items.f_42446_));

		level.tick();

		assertEquals(500, tile.tank.getFluidAmount());
		assertSame(mod.oil.getBucket(), tile.slots.m_8020_(5).m_41720_());
	}

	@Test
	void aTileEmptiesAndFillsAFluidItem() {
		TankTile tile = placeTank();
		ItemStack full = new ItemStack(CANISTER);
		// 2500 fits the empty 3000 tank, so the whole canister is emptied and passed on to slot 2.
		ForgeFluidUtil.getFluidHandlerFromItemStack(full).fill(new FluidStack(oil, 2500), FluidAction.EXECUTE);
		tile.slots.m_6836_(0, full);

		level.tick();
		assertEquals(2500, tile.tank.getFluidAmount());
		assertEquals(0, ForgeFluidUtil.getFluidHandlerFromItemStack(tile.slots.m_8020_(2)).getFluidInTank(0).getAmount());

		// The filler drains all 2500 into the new canister, but 2500 is below its 4000 capacity,
		// so it stays in slot 4.
		tile.slots.m_6836_(3, new ItemStack(CANISTER));
		level.tick();
		assertEquals(0, tile.tank.getFluidAmount());
		// not full yet: the canister waits in the buffer slot for more fluid
		assertEquals(2500, ForgeFluidUtil.getFluidHandlerFromItemStack(tile.slots.m_8020_(4)).getFluidInTank(0).getAmount());
	}

	@Test
	void theOldHandlerEmptiesABucketEveryTenTicks() {
		VLInventory slots = new VLInventory(2);
		VLFluidTankPrecise tank = new VLFluidTankPrecise(3000);
		FluidIOHandlerOld handler = new FluidIOHandlerOld(slots, tank, EnumIO.INPUT);
		slots.m_6836_(0, bucketOf(mod.oil));

		// Nine ticks move nothing; the tenth empties the bucket from slot 0 and puts the empty
		// bucket in slot 1.
		for (int i = 0; i < 9; i++)
			handler.tick();
		assertEquals(0, tank.getFluidAmount());
		handler.tick();

		assertEquals(1000, tank.getFluidAmount());
		assertSame(Items.f_42446_, slots.m_8020_(1).m_41720_());
	}

	@Test
	void bucketsMoveOnlyWholeBuckets() {
		VLFluidTankPrecise tank = new VLFluidTankPrecise(3000);
		// Worked through: 999 is less than a bucket, so nothing moves. Adding 2001 makes 3000, but
		// a limit of 999 still blocks a whole bucket. With false the call only reports 1000
		// without changing anything; with true it moves 1000, leaving 2000 and turning the bucket
		// into an oil bucket.
		tank.fill(new FluidStack(oil, 999), FluidAction.EXECUTE);
		ItemStack bucket = new ItemStack(Items.f_42446_);
		IFluidHandlerItem handler = (IFluidHandlerItem) ForgeFluidUtil.getFluidHandlerFromItemStack(bucket);
		assertTrue(ForgeFluidUtil.tryFluidTransfer(handler, tank, 5000, true).isEmpty());
		tank.fill(new FluidStack(oil, 2001), FluidAction.EXECUTE);
		assertTrue(ForgeFluidUtil.tryFluidTransfer(handler, tank, 999, true).isEmpty());
		assertEquals(1000, ForgeFluidUtil.tryFluidTransfer(handler, tank, 5000, false).getAmount());
		assertEquals(1000, ForgeFluidUtil.tryFluidTransfer(handler, tank, 5000, true).getAmount());
		assertSame(mod.oil.getBucket(), handler.getContainer().m_41720_());
		assertEquals(2000, tank.getFluidAmount());
	}

	@Test
	void aBucketThatDoesNotFitWholeIsPassedOnFull() {
		TankTile tile = placeTank();
		// 2500 plus a 1000 bucket would exceed 3000, so nothing is emptied and the full bucket
		// goes on to slot 2.
		tile.tank.fill(new FluidStack(oil, 2500), FluidAction.EXECUTE);
		tile.slots.m_6836_(0, bucketOf(mod.oil));

		level.tick();

		assertEquals(2500, tile.tank.getFluidAmount());
		assertSame(mod.oil.getBucket(), tile.slots.m_8020_(2).m_41720_());
	}

	@Test
	void aValidatorThatRefusesKeepsTheFluidOut() {
		// The validator accepts only oil, and both fill overloads refuse acid.
		VLFluidTankPrecise tank = new VLFluidTankPrecise(1000, stack -> stack.getFluid() == oil);
		assertEquals(0, tank.fill(new FluidStack(acid, 500), FluidAction.EXECUTE));
		assertEquals(0.0, tank.fill(acid, 500, FluidAction.EXECUTE));
		assertEquals(500, tank.fill(new FluidStack(oil, 500), FluidAction.EXECUTE));
	}

	@Test
	void aTankHoldsOneFluidAtATime() {
		VLFluidTankPrecise tank = new VLFluidTankPrecise(1000);
		tank.fill(new FluidStack(oil, 200), FluidAction.EXECUTE);
		// While oil is held, acid can neither be filled in nor drained out; once the oil is
		// drained to zero, acid is accepted.
		assertEquals(0, tank.fill(new FluidStack(acid, 200), FluidAction.EXECUTE));
		assertTrue(tank.drain(new FluidStack(acid, 200), FluidAction.EXECUTE).isEmpty());
		assertEquals(200, tank.getFluidAmount());
		tank.drain(200, FluidAction.EXECUTE);
		assertEquals(300.0, tank.fill(acid, 300, FluidAction.EXECUTE));
	}

	@Test
	void bucketsAndFluidItemsNameTheirFluids() {
		// An empty vanilla bucket counts as a bucket, a canister does not.
		assertTrue(FluidUtils.isBucket(new ItemStack(Items.f_42446_)));
		assertFalse(FluidUtils.isBucket(new ItemStack(CANISTER)));
		assertEquals(List.of(oil), List.copyOf(FluidUtils.getFluidsFromItem(bucketOf(mod.oil))));
		ItemStack canister = new ItemStack(CANISTER);
		ForgeFluidUtil.getFluidHandlerFromItemStack(canister).fill(new FluidStack(acid, 10), FluidAction.EXECUTE);
		assertEquals(List.of(acid), List.copyOf(FluidUtils.getFluidsFromItem(canister)));
		// An empty canister names no fluids.
		assertTrue(FluidUtils.getFluidsFromItem(new ItemStack(CANISTER)).isEmpty());
	}

	@Test
	void anEmptyTankKeepsThroughNbt() {
		VLFluidTankPrecise loaded = new VLFluidTankPrecise(1000);
		// A saved empty tank loads as empty and still accepts a full 1000 of another fluid.
		loaded.deserializeNBT(new VLFluidTankPrecise(1000).serializeNBT());
		assertTrue(loaded.getFluid().isEmpty());
		assertEquals(1000, loaded.fill(new FluidStack(acid, 1000), FluidAction.EXECUTE));
	}
}

/*
 * Drives machine modules tick by tick against real inventories and checks their slots after each
 * step. The one-in/one-out tests build a module with the shared grinder registry. The tick helper
 * calls serverTick repeatedly, and slot turns a slot into the text that the assertions compare.
 * The multi-IO test brings its own recipe record and registry lambda. It builds the module through
 * a nested builder that writes the module's fields directly. CCP and grinder are static, and start
 * must set grinder before any test builds a one-in/one-out module.
 */
package com.evvevik.vlib.core.obj.tileentity.module.machine;

import static com.evvevik.vlib.registry.recipe.RecipeTestMod.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.evvevik.vlib.core.obj.container.item.VLInventory;
import com.evvevik.vlib.core.obj.tileentity.module.TrackerModule;
import com.evvevik.vlib.core.obj.tileentity.module.machine.recipe.IMultiIOMachineRecipe;
import com.evvevik.vlib.core.obj.tileentity.module.machine.recipe.IMultiIOMachineRecipeRegistry;
import com.evvevik.vlib.core.util.obj.InventoryUtils;
import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;
import com.evvevik.vlib.registry.ingredient.Ingredient;
import com.evvevik.vlib.registry.ingredient.item.ItemIngredient;
import com.evvevik.vlib.registry.recipe.RecipeTestMod;

import net.minecraft.world.item.ItemStack;
import standin.host.Host;

/**
 * Machine modules: the one-input/one-output module runs the data pack's grinder recipe (2 ore to 3
 * dust over 4 ticks); a multi-IO module runs a recipe of several stacks each way.
 */
class MachineModuleJobsTest {

	/**
	 * Built from a null and two suppliers that return null; every module and recipe call in these
	 * tests receives this same instance.
	 */
	static final ConditionContainerProvider CCP = new ConditionContainerProvider(null, () -> null, () -> null);
	/**
	 * Set once in start. The grinder helper uses it both as the module's registry and inside the
	 * duration supplier.
	 */
	static GrindRegistry grinder;

	@BeforeAll
	static void start() {
		Host host = RecipeTestMod.start(Host.dedicatedServer());
		// The registry is built from a value reached through the started host's server, so this
		// line depends on the host start above.
		grinder = new GrindRegistry(host.server().m_129783_().m_7465_());
	}

	/** The builder's constructor is protected: a machine in this package makes it (ModuleBuilders, in another package, cannot). */
	static I1O1MachineModule grinder(VLInventory in, VLInventory out) {
		// The duration is a supplier, so it reads grinder.last.getTime each time the module asks,
		// not once when the module is built.
		return new I1O1MachineModule.Builder(in, out, CCP, grinder).processDuration(() -> grinder.last.getTime(CCP)).build();
	}

	/**
	 * With zero or a negative count the loop body never runs and the module is not ticked.
	 */
	static void tick(TrackerModule module, int times) {
		for (int i = 0; i < times; i++)
			module.serverTick();
	}

	static String slot(VLInventory inv, int slot) {
		ItemStack s = inv.m_8020_(slot);
		// When m_41619_ is true the slot reads "empty"; otherwise it reads m_41720_ + "x" +
		// m_41613_, the same shape the tests build as DUST + "x3".
		return s.m_41619_() ? "empty" : s.m_41720_() + "x" + s.m_41613_();
	}

	@Test
	void aOneInOneOutModuleTurnsItsInputIntoTheRecipesOutputOverTheRecipesTime() {
		VLInventory in = new VLInventory(1), out = new VLInventory(1);
		in.m_6836_(0, new ItemStack(ORE, 4));
		I1O1MachineModule machine = grinder(in, out);
		tick(machine, 3);
		assertEquals("empty", slot(out, 0));
		// Three of the recipe's four ticks have passed: 3 / 4 = 0.75.
		assertEquals(0.75f, machine.getProgressScale());
		tick(machine, 1);
		assertEquals(DUST + "x3", slot(out, 0));
		// The batch took 2 of the 4 ore, leaving 2 for a second batch.
		assertEquals(ORE + "x2", slot(in, 0));
		// the last batch takes exactly what is left
		tick(machine, 4);
		assertEquals(DUST + "x6", slot(out, 0));
		// By now the input is used up, and the extra ticks show the module stays idle instead of
		// starting again.
		tick(machine, 8);
		assertEquals("empty", slot(in, 0));
		assertFalse(machine.hasStarted());
	}

	@Test
	void anOutputThatDoesNotFitHoldsTheMachine() {
		VLInventory in = new VLInventory(1), out = new VLInventory(1);
		in.m_6836_(0, new ItemStack(ORE, 5));
		// 62 dust plus the batch's 3 would make 65, which this slot does not take, so ten ticks
		// pass without a start and all 5 ore remain.
		out.m_6836_(0, new ItemStack(DUST, 62));
		I1O1MachineModule machine = grinder(in, out);
		tick(machine, 10);
		assertFalse(machine.hasStarted());
		assertEquals(ORE + "x5", slot(in, 0));

		// Setting the output to ItemStack.f_41583_ makes room, and four ticks then finish one
		// batch of 3 dust.
		out.m_6836_(0, ItemStack.f_41583_);
		tick(machine, 4);
		assertEquals(DUST + "x3", slot(out, 0));
	}

	@Test
	void takingTheInputAwayResetsTheProcess() {
		VLInventory in = new VLInventory(1), out = new VLInventory(1);
		in.m_6836_(0, new ItemStack(ORE, 5));
		I1O1MachineModule machine = grinder(in, out);
		tick(machine, 2);
		assertTrue(machine.hasStarted());
		// Swapping the ore for dust partway through resets the module on the next tick, and no
		// output is made.
		in.m_6836_(0, new ItemStack(DUST, 5));
		tick(machine, 1);
		assertFalse(machine.hasStarted());
		assertEquals("empty", slot(out, 0));
	}

	/** Several inputs (each by ingredient), several outputs. */
	record AlloyRecipe(List<Ingredient<ItemStack>> inputs, List<ItemStack> outputs) implements IMultiIOMachineRecipe {
		@Override
		public boolean testInputs(ConditionContainerProvider ccp, List<ItemStack> stacks) {
			// Every ingredient needs at least one matching stack, and one stack may satisfy
			// several ingredients. An empty ingredient list passes for any stacks.
			return inputs.stream().allMatch(i -> stacks.stream().anyMatch(s -> i.test(ccp, s)));
		}

		@Override
		public List<ItemStack> getOutputs(ConditionContainerProvider ccp) {
			// Each stored output goes through m_41777_. Stream.toList returns an unmodifiable
			// list.
			return outputs.stream().map(ItemStack::m_41777_).toList();
		}

		@Override
		public void extractInputs(ConditionContainerProvider ccp, VLInventory in) {
			for (Ingredient<ItemStack> i : inputs)
				for (int slot = 0; slot < in.m_6643_(); slot++)
					if (i.test(ccp, in.m_8020_(slot))) {
						InventoryUtils.extractItem(in, slot, i.requestAmount(ccp), false);
						break;
					}
		}
	}

	/** The multi-IO module has no builder of its own: a machine's module subclasses it. */
	static class AlloyModule extends MultiIOMachineModule {
		static final class Builder extends TrackerModule.AbstractBuilder<AlloyModule, Builder> {
			final VLInventory in, out;
			final IMultiIOMachineRecipeRegistry registry;

			Builder(VLInventory in, VLInventory out, IMultiIOMachineRecipeRegistry registry) {
				this.in = in;
				this.out = out;
				this.registry = registry;
			}

			@Override
			protected AlloyModule newModule() {
				// The module's fields are written directly, and ccp always comes from the test's
				// CCP rather than from a builder argument.
				AlloyModule module = new AlloyModule();
				module.in = in;
				module.out = out;
				module.ccp = CCP;
				module.registry = registry;
				return module;
			}

			@Override
			public Builder thisBuilder() {
				// Returning this keeps chained AbstractBuilder calls typed as this Builder, so
				// processDuration(...).build() yields an AlloyModule.
				return this;
			}
		}
	}

	@Test
	void aMultiIoModuleTurnsSeveralInputsIntoSeveralOutputs() {
		AlloyRecipe alloy = new AlloyRecipe(List.of(new ItemIngredient(ORE, 2), new ItemIngredient(GEM, 1)), List.of(new ItemStack(INGOT, 1), new ItemStack(DUST, 2)));
		// Returns the alloy recipe whenever its inputs test true, and null otherwise.
		IMultiIOMachineRecipeRegistry registry = (ccp, stacks) -> alloy.testInputs(ccp, stacks) ? alloy : null;
		VLInventory in = new VLInventory(2), out = new VLInventory(2);
		in.m_6836_(0, new ItemStack(GEM, 1));
		in.m_6836_(1, new ItemStack(ORE, 3));
		// A fixed duration of 3 ticks, unlike the grinder, whose duration is read from its
		// registry.
		AlloyModule machine = new AlloyModule.Builder(in, out, registry).processDuration(() -> 3).build();
		tick(machine, 2);
		assertEquals("empty", slot(out, 0));
		tick(machine, 1);
		assertEquals(INGOT + "x1", slot(out, 0));
		assertEquals(DUST + "x2", slot(out, 1));
		// The single gem and 2 of the 3 ore were taken, so the gem slot is empty and the ore slot
		// holds 1.
		assertEquals("empty", slot(in, 0));
		assertEquals(ORE + "x1", slot(in, 1));
		tick(machine, 6);
		assertEquals(INGOT + "x1", slot(out, 0), "no gem left, no second alloy");

		// each output alone fits the one free slot, both together do not: the machine holds
		out.m_6836_(0, ItemStack.f_41583_);
		// Slot 1 is filled with 64 gems, leaving only slot 0 free for two different outputs.
		out.m_6836_(1, new ItemStack(GEM, 64));
		in.m_6836_(0, new ItemStack(GEM, 1));
		in.m_6836_(1, new ItemStack(ORE, 2));
		tick(machine, 6);
		assertEquals("empty", slot(out, 0));
		// Six ticks later nothing was made and the gem was not taken, so the module checks all
		// outputs before extracting.
		assertEquals(GEM + "x1", slot(in, 0));
	}

}

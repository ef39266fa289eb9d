/*
 * Sets up the test mod that the recipe, provider and sync tests start. The class initializer
 * creates GRIND and registers two fixed recipe conditions. Start takes a host through
 * construction, registration, setup, data packs and server start. Registration runs
 * Module.registerAssets, which assigns the static items, blocks and fluids, creates PACK and
 * registers a PackLoader for it, so those fields stay null until registration has fired.
 * GrindRecipe holds providers read from JSON, and GrindRegistry answers queries by filtering
 * GRIND's recipes. PackRegistry keeps loaded recipes in a TreeMap that PackLoader fills on each
 * reload.
 */
package com.evvevik.vlib.registry.recipe;

import java.lang.reflect.Type;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.evvevik.vlib.VLib;
import com.evvevik.vlib.core.io.datapack.JsonDataLoader;
import com.evvevik.vlib.core.io.json.ITypedDeserializer;
import com.evvevik.vlib.core.obj.tileentity.module.machine.recipe.II1O1MachineRecipe;
import com.evvevik.vlib.core.obj.tileentity.module.machine.recipe.II1O1MachineRecipeRegistry;
import com.evvevik.vlib.core.util.wrapped.RegistryNames;
import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.core.util.wrapped.VLRegistry;
import com.evvevik.vlib.modloader.VLForgeMod;
import com.evvevik.vlib.module.base.VLModule;
import com.evvevik.vlib.module.config.IConfig;
import com.evvevik.vlib.module.interfaces.IRegisterAssets;
import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;
import com.evvevik.vlib.registry.ingredient.item.ItemProviderIngredient;
import com.evvevik.vlib.registry.provider.Provider;
import com.evvevik.vlib.registry.recipe.type.ISearchableRegistry;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluid;
import standin.host.Host;

/**
 * A mod built on the library's recipes, for the recipe, ingredient, provider and machine tests: a
 * grinder recipe type read from the data pack "recipejobs/base", a data-pack recipe registry
 * ("testmod/pack_recipes", with "recipejobs/top" on top), and the items, blocks and fluids the
 * pack's recipes and tags name.
 */
public class RecipeTestMod extends VLForgeMod {

	/** Registered by VLib's hook, as it is in VLib's namespace; its folder is valkyrielib/test_grind/. */
	public static final VLRecipeType<GrindRecipe> GRIND = VLRecipeType.create(new ResourceLocation(VLib.MOD_ID, "test_grind"), GrindRecipe::read);

	static {
		// Registered in the class initializer, which runs before start's body, so both conditions
		// exist before any pack is read.
		VLRecipeConditions.register(new ResourceLocation(VLib.MOD_ID, "test_on"), () -> true);
		VLRecipeConditions.register(new ResourceLocation(VLib.MOD_ID, "test_off"), () -> false);
	}

	/**
	 * Assigned in Module.registerAssets; null until the host has fired registration.
	 */
	public static Item ORE, OTHER_ORE, INGOT, DUST, GEM;
	public static Block STONE, OTHER_STONE;
	public static Fluid OIL, OTHER_OIL;
	public static PackRegistry PACK;

	public RecipeTestMod() {
		super("testmod");
		addModule(new Module());
	}

	/** Starts VLib and this mod in the host, with the data packs "recipejobs/base" and "recipejobs/top". */
	public static Host start(Host host) {
		// VLib is constructed before this mod.
		host.construct(VLib::new);
		host.construct(RecipeTestMod::new);
		// Registration fills the static items, blocks, fluids and PACK, which the rest of the
		// start uses.
		host.fireRegistration();
		host.commonSetup();
		// Client setup runs only on a client host.
		if (host.dist().isClient())
			host.clientSetup();
		// Packs are given base first, then top.
		host.dataPacks(pack("base"), pack("top"));
		// The server starts last, after the packs are set, so the reload listeners read both
		// packs.
		host.startServer();
		return host;
	}

	static Path pack(String name) {
		try {
			// Resolves the folder under /recipejobs/ on the test classpath to a path. A bad URI is
			// rethrown as an unchecked exception.
			return Path.of(RecipeTestMod.class.getResource("/recipejobs/" + name).toURI());
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
	}

	class Module extends VLModule implements IRegisterAssets {
		Module() {
			super("recipes");
		}

		@Override
		public void registerAssets(IConfig config, VLRegistry reg) {
			// Each object gets its registry name through RegistryNames before it is registered.
			reg.registerItem(ORE = item("testmod:ore"));
			reg.registerItem(OTHER_ORE = item("othermod:ore"));
			reg.registerItem(INGOT = item("testmod:ingot"));
			reg.registerItem(DUST = item("testmod:dust"));
			reg.registerItem(GEM = item("testmod:gem"));
			reg.registerBlock(STONE = RegistryNames.name(new Block(BlockBehaviour.Properties.m_284310_()), new ResourceLocation("testmod:stone")));
			reg.registerBlock(OTHER_STONE = RegistryNames.name(new Block(BlockBehaviour.Properties.m_284310_()), new ResourceLocation("othermod:stone")));
			reg.registerFluid(OIL = RegistryNames.name(new Fluid() {}, new ResourceLocation("testmod:oil")));
			reg.registerFluid(OTHER_OIL = RegistryNames.name(new Fluid() {}, new ResourceLocation("othermod:oil")));
			// Each time this runs, a new registry and a new loader bound to it replace the earlier
			// PACK.
			PACK = new PackRegistry();
			reg.registerReloadListener(new PackLoader(PACK));
		}

		Item item(String id) {
			return RegistryNames.name(new Item(new Item.Properties()), new ResourceLocation(id));
		}
	}

	/** So many of one item in, a stack out, over a time; all three from providers. */
	public static class GrindRecipe extends VLRecipe implements II1O1MachineRecipe {
		final ItemProviderIngredient input;
		final Provider<ItemStack> output;
		final Provider<Integer> time;

		public GrindRecipe(ResourceLocation id, ItemProviderIngredient input, Provider<ItemStack> output, Provider<Integer> time) {
			super(id);
			this.input = input;
			this.output = output;
			this.time = time;
		}

		/**
		 * The input item and its count become one ingredient. Each field is deserialized through
		 * the context with its full generic type, so the provider deserializers apply to every
		 * part, nested ones included.
		 */
		static GrindRecipe read(ResourceLocation id, JsonObject json, JsonDeserializationContext ctx) {
			return new GrindRecipe(id, new ItemProviderIngredient(ctx.deserialize(json.get("input"), type(new TypeToken<Provider<Item>>() {})),
					ctx.deserialize(json.get("count"), type(new TypeToken<Provider<Integer>>() {}))),
					ctx.deserialize(json.get("output"), type(new TypeToken<Provider<ItemStack>>() {})),
					ctx.deserialize(json.get("time"), type(new TypeToken<Provider<Integer>>() {})));
		}

		static Type type(TypeToken<?> token) {
			return token.getType();
		}

		@Override
		public boolean testInput(ConditionContainerProvider ccp, ItemStack stack) {
			return input.test(ccp, stack);
		}

		@Override
		public ItemStack getOutput(ConditionContainerProvider ccp) {
			return output.request(ccp);
		}

		@Override
		public int getInputCount(ConditionContainerProvider ccp) {
			// The count the ingredient requests, worked out from ccp on each call.
			return input.requestAmount(ccp);
		}

		public int getTime(ConditionContainerProvider ccp) {
			return time.request(ccp);
		}
	}

	/** The grinder recipes of a recipe manager, for machines and JEI. */
	public static class GrindRegistry implements II1O1MachineRecipeRegistry, ISearchableRegistry<GrindRecipe> {
		/**
		 * May be null, as in the JEI category test.
		 */
		final RecipeManager recipes;
		/** The recipe handed out last. */
		public GrindRecipe last;

		public GrindRegistry(RecipeManager recipes) {
			this.recipes = recipes;
		}

		@Override
		public II1O1MachineRecipe getRecipe(ConditionContainerProvider ccp, ItemStack input) {
			Collection<GrindRecipe> found = getRecipesWithInput(recipes, null, ccp, input);
			// The first matching recipe, or null if none matches. Either is stored in last.
			return last = found.isEmpty() ? null : found.iterator().next();
		}

		@Override
		public Collection<GrindRecipe> getAllRecipes(RecipeManager recipes, VLID registry) {
			return GRIND.getAll(recipes);
		}

		@Override
		public Collection<GrindRecipe> getRecipesWithInput(RecipeManager recipes, VLID registry, ConditionContainerProvider ccp, Object input) {
			// Anything other than an ItemStack matches nothing. The registry argument is not used.
			return GRIND.getAll(recipes).stream().filter(r -> input instanceof ItemStack s && r.testInput(ccp, s)).collect(Collectors.toList());
		}

		@Override
		public Collection<GrindRecipe> getRecipesWithOutput(RecipeManager recipes, VLID registry, ConditionContainerProvider ccp, Object output) {
			// Each recipe's output is computed from ccp and compared with the given stack.
			return GRIND.getAll(recipes).stream().filter(r -> output instanceof ItemStack s && ItemStack.m_41656_(r.getOutput(ccp), s)).collect(Collectors.toList());
		}

		@Override
		public boolean hasRecipeWithInput(RecipeManager recipes, VLID registry, ConditionContainerProvider ccp, Object input) {
			// True if any recipe accepts the input under the same filter.
			return !getRecipesWithInput(recipes, registry, ccp, input).isEmpty();
		}

		@Override
		public boolean hasRecipeWithOutput(RecipeManager recipes, VLID registry, ConditionContainerProvider ccp, Object output) {
			return !getRecipesWithOutput(recipes, registry, ccp, output).isEmpty();
		}
	}

	/** A data-pack recipe holding a number; two without an override add up. */
	public static class PackRecipe extends VLRecipe {
		public final int value;
		final RecipeOverride override;

		public PackRecipe(int value, RecipeOverride override) {
			super((ResourceLocation) null);
			this.value = value;
			this.override = override;
		}

		/** Reads what writePacketData wrote: the id, the override, the value. */
		public PackRecipe(FriendlyByteBuf buffer) {
			// Reads in the order writePacketData writes: the superclass's id and override first,
			// then the value.
			super(buffer.m_130281_());
			this.override = buffer.m_130066_(RecipeOverride.class);
			this.value = buffer.readInt();
		}

		@Override
		public RecipeOverride getOverride() {
			return override;
		}

		@Override
		public void writePacketData(FriendlyByteBuf buffer) {
			// The superclass's data goes first so the buffer constructor reads the fields in the
			// same order.
			super.writePacketData(buffer);
			buffer.writeInt(value);
		}
	}

	public static class PackRegistry extends VLRecipeRegistry<PackRecipe> {
		public static final VLID ID = new VLID("testmod", "pack_recipes");
		/**
		 * A TreeMap, so iteration follows VLID ordering. The tests expect a before b.
		 */
		public final Map<VLID, PackRecipe> recipes = new TreeMap<>();

		PackRegistry() {
			// ID is split into its namespace and path for the superclass.
			super(ID.m_135827_(), ID.m_135815_(), PackRecipe.class);
		}

		@Override
		protected void clearForNewData() {
			// Emptied before each reload so recipes from an earlier load do not stay.
			recipes.clear();
		}

		@Override
		protected void loadDataIntoRegistry(Map<VLID, PackRecipe> loaded) {
			recipes.putAll(loaded);
		}

		@Override
		protected PackRecipe mergeNoOverride(PackRecipe left, PackRecipe right) {
			// Adds the two values. For example, 20 and 2 become one recipe of 22 with no override.
			return new PackRecipe(left.value + right.value, RecipeOverride.NONE);
		}

		@Override
		public Collection<PackRecipe> getAllRecipes(VLID registry) {
			// Recipes are returned only for this registry's own ID. Any other id gives an empty
			// list.
			return ID.equals(registry) ? recipes.values() : List.of();
		}

		@Override
		public Collection<PackRecipe> getAllRecipes(RecipeManager manager, VLID registry) {
			return getAllRecipes(registry);
		}

		@Override
		public Collection<PackRecipe> getRecipesWithInput(RecipeManager manager, VLID registry, ConditionContainerProvider ccp, Object input) {
			// The value is boxed and compared with equals, so Integer 22 matches a recipe of 22
			// but Long 22L does not.
			return getAllRecipes(registry).stream().filter(r -> Integer.valueOf(r.value).equals(input)).collect(Collectors.toList());
		}

		@Override
		public Collection<PackRecipe> getRecipesWithOutput(RecipeManager manager, VLID registry, ConditionContainerProvider ccp, Object output) {
			// Outputs use the same rule as inputs: matching by value.
			return getRecipesWithInput(manager, registry, ccp, output);
		}

		@Override
		public boolean hasRecipeWithInput(RecipeManager manager, VLID registry, ConditionContainerProvider ccp, Object input) {
			return !getRecipesWithInput(manager, registry, ccp, input).isEmpty();
		}

		@Override
		public boolean hasRecipeWithOutput(RecipeManager manager, VLID registry, ConditionContainerProvider ccp, Object output) {
			return hasRecipeWithInput(manager, registry, ccp, output);
		}
	}

	/** Reads data/<ns>/testmod/pack_recipes/*.json: {"value": n, "override": "replace" | "disable"}. */
	static class PackLoader extends JsonDataLoader<PackRecipe, PackRegistry> {
		PackLoader(PackRegistry registry) {
			super("testmod", "pack_recipes", PackRecipe.class, registry, new ITypedDeserializer<PackRecipe>() {
				@Override
				public TypeToken<PackRecipe> getTypeToken() {
					return TypeToken.get(PackRecipe.class);
				}

				@Override
				public String getTypeIdentifier() {
					return "pack_recipe";
				}

				@Override
				public PackRecipe deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
					JsonObject obj = json.getAsJsonObject();
					// When "override" is absent, null is passed to getFromName.
					return new PackRecipe(obj.get("value").getAsInt(), RecipeOverride.getFromName(obj.has("override") ? obj.get("override").getAsString() : null));
				}
			});
		}

		@Override
		protected void handleException(VLID id, Exception ex) {
		}
	}
}

// Stand-in for net.minecraft.world.item.crafting.RecipeManager (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.registries.ForgeRegistries;
import org.apache.logging.log4j.LogManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/**
 * The recipes of the loaded data packs, by type ({@code f_44007_}). A reload reads every
 * {@code data/<ns>/recipes/<path>.json}, finds the serializer named by its "type" and keeps what
 * it reads under the id {@code <ns>:<path>}. A file that fails, or whose "conditions" don't hold, is
 * left out.
 */
public class RecipeManager implements PreparableReloadListener {
	private static final String FOLDER = "recipes";
	/** recipes */
	private Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> f_44007_ = Map.of();

	public RecipeManager() {
	}

	@Override
	public CompletableFuture<Void> m_5540_(PreparationBarrier barrier, ResourceManager manager, ProfilerFiller preparationsProfiler,
			ProfilerFiller reloadProfiler, Executor backgroundExecutor, Executor gameExecutor) {
		return CompletableFuture.supplyAsync(() -> read(manager), backgroundExecutor)
				.thenCompose(barrier::m_6769_)
				.thenAcceptAsync(this::m_44054_, gameExecutor);
	}

	private List<Recipe<?>> read(ResourceManager manager) {
		List<Recipe<?>> recipes = new ArrayList<>();
		manager.m_214159_(FOLDER, id -> id.m_135815_().endsWith(".json")).forEach((file, resource) -> {
			String path = file.m_135815_();
			ResourceLocation id = new ResourceLocation(file.m_135827_(), path.substring(FOLDER.length() + 1, path.length() - 5));
			try {
				JsonObject json = read(resource);
				// Forge: a recipe whose "conditions" don't all hold is left out.
				if(!CraftingHelper.processConditions(json.get("conditions"), ICondition.IContext.EMPTY)) return;
				recipes.add(fromJson(id, json));
			} catch(IOException | RuntimeException e) {
				LogManager.getLogger().error("Skipped recipe {}, it could not be read: {}", id, e.toString());
			}
		});
		return recipes;
	}

	private static JsonObject read(Resource resource) throws IOException {
		try(Reader reader = new InputStreamReader(resource.m_215507_(), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	/** fromJson: the serializer named by the "type" member reads the recipe */
	public static Recipe<?> fromJson(ResourceLocation id, JsonObject json) {
		ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
		RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(type);
		// Minecraft throws JsonSyntaxException here; either way the reload logs and skips the
		// file.
		if(serializer == null) throw new IllegalArgumentException("No recipe serializer is registered as " + type);
		return serializer.m_6729_(id, json);
	}

	/** replaceRecipes: keeps exactly these recipes */
	public void m_44054_(Iterable<Recipe<?>> recipes) {
		Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> byType = new HashMap<>();
		for(Recipe<?> recipe : recipes) {
			Map<ResourceLocation, Recipe<?>> ofType = byType.computeIfAbsent(recipe.m_6671_(), t -> new HashMap<>());
			if(ofType.putIfAbsent(recipe.m_6423_(), recipe) != null) throw new IllegalStateException("Two recipes share the id " + recipe.m_6423_());
		}
		this.f_44007_ = byType;
	}

	/** getRecipes */
	public List<Recipe<?>> m_44051_() {
		List<Recipe<?>> all = new ArrayList<>();
		f_44007_.values().forEach(m -> all.addAll(m.values()));
		return all;
	}
}

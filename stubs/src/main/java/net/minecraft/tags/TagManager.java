// Stand-in for net.minecraft.tags.TagManager (Minecraft/Forge host class); not part of the product.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import org.apache.logging.log4j.LogManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/**
 * The tags of the loaded data packs. A reload reads every {@code data/<ns>/tags/<blocks|items|fluids>/<path>.json}
 * ({"values": ["<ns>:<id>", ...]}) of every pack, joins the packs' lists (or starts over at one
 * with "replace": true), and binds the tag {@code <ns>:<path>} to the registry. Unknown ids are
 * left out.
 */
public class TagManager implements PreparableReloadListener {
	private static final Map<String, ResourceKey<? extends Registry<?>>> DIRS = Map.of(
			"blocks", ForgeRegistries.Keys.BLOCKS, "items", ForgeRegistries.Keys.ITEMS, "fluids", ForgeRegistries.Keys.FLUIDS);

	@Override
	public CompletableFuture<Void> m_5540_(PreparationBarrier barrier, ResourceManager manager, ProfilerFiller preparationsProfiler,
			ProfilerFiller reloadProfiler, Executor backgroundExecutor, Executor gameExecutor) {
		// Minecraft parses tags on the background executor before the barrier; this stub does all
		// the work afterwards on the game executor.
		return barrier.m_6769_(null).thenRunAsync(() -> DIRS.forEach((dir, key) -> bind(manager, dir, key)), gameExecutor);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static <V> void bind(ResourceManager manager, String dir, ResourceKey key) {
		ForgeRegistry<V> registry = ForgeRegistries.registry(key);
		String folder = "tags/" + dir;
		Map<TagKey<V>, List<V>> bound = new LinkedHashMap<>();
		for (ResourceLocation file : manager.m_214159_(folder, id -> id.m_135815_().endsWith(".json")).keySet()) {
			String path = file.m_135815_();
			TagKey<V> tag = TagKey.m_203882_(key, new ResourceLocation(file.m_135827_(), path.substring(folder.length() + 1, path.length() - 5)));
			List<V> values = new ArrayList<>();
			for (Resource resource : manager.m_213829_(file)) {
				try (Reader reader = new InputStreamReader(resource.m_215507_(), StandardCharsets.UTF_8)) {
					var json = JsonParser.parseReader(reader).getAsJsonObject();
					if (json.has("replace") && json.get("replace").getAsBoolean())
						values.clear();
					for (JsonElement e : json.getAsJsonArray("values")) {
						// Entries are looked up as plain ids, so hash-prefixed tag references and
						// object entries are not expanded as in Minecraft, and unknown ids are
						// dropped where Minecraft fails the whole tag.
						V value = registry.getValue(new ResourceLocation(e.getAsString()));
						if (value != null && !values.contains(value))
							values.add(value);
					}
				} catch (IOException | RuntimeException e) {
					LogManager.getLogger().error("Couldn't read tag {} from {}: {}", tag, resource.m_215506_(), e.toString());
				}
			}
			bound.put(tag, values);
		}
		registry.bindTags(bound);
	}
}

/*
 * Tests JsonDataLoader, which reads JSON files from data packs into a registry on each server data
 * reload. Files are written under two pack folders, "bottom" and "top", in a temporary directory.
 * A dedicated server is started with both packs, and the test checks what WordRegistry was given.
 * A file at data/<namespace>/valkyrielib/words/<path>.json becomes id <namespace>:<path>. When
 * both packs hold the same id, the entries go through `merge`, and each reload replaces the
 * registry's whole map. `reload` and `brokenPack` drive one listener directly against a resource
 * manager whose single listed file cannot be opened, to reach `handleException` and the
 * TestDataLoader's failure.
 */
package com.evvevik.vlib.core.io.datapack;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.evvevik.vlib.VLib;
import com.evvevik.vlib.core.io.json.ITypedDeserializer;
import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.core.util.wrapped.VLRegistry;
import com.evvevik.vlib.module.base.VLModule;
import com.evvevik.vlib.module.config.IConfig;
import com.evvevik.vlib.module.interfaces.IRegisterAssets;
import com.evvevik.vlib.z_test_environment.TestDataLoader;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;
import standin.host.Host;

/** JSON files of the data packs loaded into registries on each server data reload. */
class DataLoaderJobsTest {

	/**
	 * JUnit gives each test a new empty directory, so packs written by one test never reach
	 * another.
	 */
	@TempDir
	Path packs;

	static class Word {
		String text;
	}

	/** Keeps what each reload handed over; merging joins the texts, "drop" removes the entry. */
	static class WordRegistry implements IDataRegistryReloader<Word> {
		/**
		 * A new map is built on each reload, so entries from an earlier reload never linger.
		 */
		Map<String, String> words = new LinkedHashMap<>();
		int reloads;

		@Override
		public void reloadData(Map<VLID, Word> data) {
			// Counts calls to reloadData; anEmptyReloadStillReplacesTheRegistry expects exactly
			// one, even with no files.
			reloads++;
			words = new LinkedHashMap<>();
			data.forEach((id, word) -> words.put(id.toString(), word.text));
		}

		@Override
		public Word merge(Word primary, Word merged) {
			// Returning null makes the loader drop the id; aMergeThatGivesNullRemovesTheEntry
			// shows a1 from bottom and "drop" from top leaving no valkyrielib:a.
			if (merged.text.equals("drop"))
				return null;
			// Changes and returns the first entry. With a1 in bottom and a2 in top the registry
			// ends up with "a1+a2", so primary is the bottom pack's word.
			primary.text += "+" + merged.text;
			return primary;
		}
	}

	/** Files in valkyrielib/words read by Gson. */
	static class WordLoader extends JsonDataLoader<Word, WordRegistry> {
		/**
		 * The ids handed to handleException, in the order they came, for the tests to compare.
		 */
		final List<VLID> failed = new ArrayList<>();

		WordLoader(WordRegistry registry) {
			// Reads the "words" folder under the mod id with a plain Gson, which fills Word.text
			// from {"text": ...}.
			super(VLib.MOD_ID, "words", Word.class, registry, new Gson());
		}

		WordLoader(WordRegistry registry, ITypedDeserializer... deserializers) {
			// Reads with typed deserializers instead of a Gson.
			super(VLib.MOD_ID, "words", Word.class, registry, deserializers);
		}

		@Override
		protected void handleException(VLID id, Exception ex) {
			// Records the id instead of the loader's own handling, so a test can tell which files
			// reached this path.
			failed.add(id);
		}
	}

	/** Reads a word written as a bare JSON string. */
	static class WordDeserializer implements ITypedDeserializer<Word> {
		@Override
		public TypeToken<Word> getTypeToken() {
			return TypeToken.get(Word.class);
		}

		@Override
		public String getTypeIdentifier() {
			return "word";
		}

		@Override
		public Word deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
			Word word = new Word();
			// Takes a bare JSON string such as "hello" as the whole word; an object here would
			// fail getAsString.
			word.text = json.getAsString();
			return word;
		}
	}

	/** A module that registers its loader through the library's registry. */
	static class DataModule extends VLModule implements IRegisterAssets {
		final PreparableReloadListener loader;

		DataModule(PreparableReloadListener loader) {
			super("data");
			this.loader = loader;
		}

		@Override
		public void registerAssets(IConfig config, VLRegistry registry) {
			// The loader reaches the server only by registering through the library's registry
			// during asset registration.
			registry.registerReloadListener(loader);
		}
	}

	void write(String pack, String path, String json) throws IOException {
		// A file lands at <packs>/<pack>/data/<path>, so the path must begin with the namespace.
		Path file = packs.resolve(pack).resolve("data").resolve(path);
		Files.createDirectories(file.getParent());
		Files.writeString(file, json);
	}

	Host start(PreparableReloadListener loader) {
		Host host = Host.dedicatedServer();
		// Bottom is listed first, which makes its entries the primary side of each merge.
		host.dataPacks(packs.resolve("bottom"), packs.resolve("top"));
		// The calls follow the mod's startup order: construct with the module, registration,
		// common setup, then the server start that runs the first reload.
		host.construct(VLib::new).addModule(new DataModule(loader));
		host.fireRegistration();
		host.commonSetup();
		host.startServer();
		return host;
	}

	@Test
	void aReloadLoadsEveryFileOfTheFolderIntoTheRegistry() throws IOException {
		// Yields valkyrielib:a as "a1+a2" from both packs; other:deep/b shows a subfolder kept in
		// the id; notes.txt is ignored as not .json, and c is ignored as outside words.
		write("bottom", "valkyrielib/valkyrielib/words/a.json", "{\"text\":\"a1\"}");
		write("top", "valkyrielib/valkyrielib/words/a.json", "{\"text\":\"a2\"}");
		write("top", "other/valkyrielib/words/deep/b.json", "{\"text\":\"b\"}");
		write("top", "other/valkyrielib/words/notes.txt", "not json");
		write("top", "other/valkyrielib/things/c.json", "{\"text\":\"c\"}");
		WordRegistry registry = new WordRegistry();
		start(new WordLoader(registry));
		assertEquals(Map.of("valkyrielib:a", "a1+a2", "other:deep/b", "b"), registry.words);
	}

	@Test
	void aMergeThatGivesNullRemovesTheEntry() throws IOException {
		write("bottom", "valkyrielib/valkyrielib/words/a.json", "{\"text\":\"a1\"}");
		write("top", "valkyrielib/valkyrielib/words/a.json", "{\"text\":\"drop\"}");
		write("top", "valkyrielib/valkyrielib/words/b.json", "{\"text\":\"b\"}");
		WordRegistry registry = new WordRegistry();
		start(new WordLoader(registry));
		// Only b survives; a is removed by the null merge.
		assertEquals(Map.of("valkyrielib:b", "b"), registry.words);
	}

	@Test
	void typedDeserializersReadTheFiles() throws IOException {
		write("bottom", "valkyrielib/valkyrielib/words/a.json", "\"hello\"");
		WordRegistry registry = new WordRegistry();
		start(new WordLoader(registry, new WordDeserializer()));
		assertEquals(Map.of("valkyrielib:a", "hello"), registry.words);
	}

	@Test
	void aFileThatFailsToParseIsSkipped() throws IOException {
		write("bottom", "valkyrielib/valkyrielib/words/a.json", "{\"text\":\"a1\"}");
		// The top copy of a is cut off and empty.json holds nothing. Both are skipped rather than
		// merged, so a keeps a1 from bottom, and neither goes to handleException.
		write("top", "valkyrielib/valkyrielib/words/a.json", "{\"text\": ");
		write("top", "valkyrielib/valkyrielib/words/empty.json", "");
		WordRegistry registry = new WordRegistry();
		WordLoader loader = new WordLoader(registry);
		start(loader);
		assertEquals(Map.of("valkyrielib:a", "a1"), registry.words);
		assertEquals(List.of(), loader.failed);
	}

	@Test
	void anEmptyReloadStillReplacesTheRegistry() {
		WordRegistry registry = new WordRegistry();
		// A stale entry, so an empty reload must be seen to replace the map rather than leave it.
		registry.words.put("old", "x");
		start(new WordLoader(registry));
		assertEquals(Map.of(), registry.words);
		assertEquals(1, registry.reloads);
	}

	@Test
	void aFileThatCannotBeReadGoesToHandleException() {
		WordRegistry registry = new WordRegistry();
		WordLoader loader = new WordLoader(registry);
		// The listed file points at a path never written, so opening it fails and valkyrielib:lost
		// goes to handleException.
		reload(loader, brokenPack("words/lost.json"));
		assertEquals(List.of(new VLID("valkyrielib", "lost")), loader.failed);
		assertEquals(Map.of(), registry.words);
	}

	@Test
	void theTestEnvironmentsLoaderKeepsTheFirstPacksEntry() throws Exception {
		// TestDataLoader keeps the bottom pack's t ("first") over top's ("second"); u has no
		// value, so it prints as null. The strings are sorted because the entry order is not
		// asserted.
		write("bottom", "valkyrielib/valkyrielib/tests/t.json", "{\"name\":\"t\",\"value\":\"first\"}");
		write("top", "valkyrielib/valkyrielib/tests/t.json", "{\"name\":\"t\",\"value\":\"second\"}");
		write("top", "other/valkyrielib/tests/u.json", "{\"name\":\"u\"}");
		Host host = Host.dedicatedServer();
		host.dataPacks(packs.resolve("bottom"), packs.resolve("top"));
		host.start(VLib::new);
		// Picks out the TestDataLoader the library registered among the server's reload listeners.
		TestDataLoader loader = (TestDataLoader) host.serverReloadListeners().stream().filter(l -> l instanceof TestDataLoader).findFirst().orElseThrow();
		assertEquals(List.of("{t:first}", "{u:null}"), testEntries(loader).stream().map(Object::toString).sorted().toList());

		// On a file it cannot read, this loader fails the reload; join wraps that as
		// CompletionException, and the cause carries its message.
		CompletionException e = assertThrows(CompletionException.class, () -> reload(loader, brokenPack("tests/lost.json")));
		assertEquals("TestJson Broken and Chocking", e.getCause().getMessage());
	}

	/** The entries in the private list of the loader's TestRegistry. */
	static List<?> testEntries(TestDataLoader loader) throws ReflectiveOperationException {
		// Reflection reaches the private `registry` field declared on JsonDataLoader, then the
		// private `tests` list of TestRegistry.
		Field registry = JsonDataLoader.class.getDeclaredField("registry");
		registry.setAccessible(true);
		Field tests = TestDataLoader.TestRegistry.class.getDeclaredField("tests");
		tests.setAccessible(true);
		return (List<?>) tests.get(registry.get(loader));
	}

	/** A pack that lists one file of valkyrielib's folder that cannot be opened. */
	ResourceManager brokenPack(String path) {
		// For "words/lost.json" the id is valkyrielib:valkyrielib/words/lost.json, matching the
		// folder a loader for "words" lists.
		ResourceLocation id = new ResourceLocation(VLib.MOD_ID, VLib.MOD_ID + "/" + path);
		// missing.json is never written, so any attempt to open this resource fails.
		Resource missing = new Resource("broken", packs.resolve("missing.json"));
		return new ResourceManager() {
			@Override
			public Map<ResourceLocation, Resource> m_214159_(String folder, Predicate<ResourceLocation> filter) {
				// Lists the one file only when its path lies under the requested folder and the
				// loader's filter accepts it. For example, folder "valkyrielib/words" matches
				// "valkyrielib/words/lost.json", and "valkyrielib/tests" does not.
				return id.m_135815_().startsWith(folder + "/") && filter.test(id) ? Map.of(id, missing) : Map.of();
			}

			@Override
			public List<Resource> m_213829_(ResourceLocation location) {
				// Lookups for any other location find nothing.
				return location.equals(id) ? List.of(missing) : List.of();
			}
		};
	}

	/** One reload of the listener alone, as the server runs it. */
	static void reload(PreparableReloadListener listener, ResourceManager manager) {
		PreparableReloadListener.PreparationBarrier barrier = new PreparableReloadListener.PreparationBarrier() {
			@Override
			public <T> CompletableFuture<T> m_6769_(T value) {
				return CompletableFuture.completedFuture(value);
			}
		};
		// Both executors run tasks on the calling thread, so the reload finishes inside join, and
		// any failure comes back as a CompletionException.
		listener.m_5540_(barrier, manager, ProfilerFiller.EMPTY, ProfilerFiller.EMPTY, Runnable::run, Runnable::run).join();
	}
}

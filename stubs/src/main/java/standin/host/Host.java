// Stand-in host driver (drives a mod the way the Forge host does); not part of the product.
package standin.host;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.google.gson.JsonParser;

import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagManager;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TagsUpdatedEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Drives one mod the way the Forge host does: construct it, fire the registry events, the setup
 * events and the server start events, in that order. Each step is a public method so a caller can
 * stop between steps; {@link #start} runs them all. {@link #log()} says what each step fired.
 */
public final class Host {
	/** The registries in the order their RegisterEvents fire: game objects, then creative tabs, then recipes. */
	private static final List<ResourceKey<? extends Registry<?>>> REGISTRATION_ORDER = List.of(
			ForgeRegistries.Keys.BLOCKS, ForgeRegistries.Keys.FLUIDS, ForgeRegistries.Keys.FLUID_TYPES, ForgeRegistries.Keys.ITEMS,
			ForgeRegistries.Keys.BLOCK_ENTITY_TYPES, ForgeRegistries.Keys.MENU_TYPES, ForgeRegistries.Keys.ENTITY_TYPES,
			ForgeRegistries.Keys.POTIONS, ForgeRegistries.Keys.MOB_EFFECTS, ForgeRegistries.Keys.ENCHANTMENTS,
			Registries.f_279569_,
			ForgeRegistries.Keys.RECIPE_TYPES, ForgeRegistries.Keys.RECIPE_SERIALIZERS);

	private static Host current;

	private final Dist dist;
	private final IEventBus modBus = new EventBus();
	private final IEventBus gameBus = new EventBus();
	private final List<String> log = new ArrayList<>();
	private Object mod;
	private CommandDispatcher<CommandSourceStack> commands;
	private List<PreparableReloadListener> serverReloadListeners = List.of();
	private List<PreparableReloadListener> clientReloadListeners = List.of();
	private MinecraftServer server;
	private List<Path> dataPacks = List.of();
	private List<Path> resourcePacks = List.of();
	/** The server's recipes, filled by the data reload; the overworld a server gets uses them. */
	private RecipeManager recipes = new RecipeManager();

	/** A fresh context: the side, a new mod bus, a new game bus, empty registries. */
	private Host(Dist dist) {
		this.dist = dist;
		FMLEnvironment.dist = dist;
		MinecraftForge.EVENT_BUS = gameBus;
		FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
		ForgeRegistries.clearAll();
		Wire.client = dist.isClient();
		Wire.player = null;
		Wire.log.clear();
		current = this;
		log.add("context: " + dist);
	}

	/** A client (with a fresh {@link Minecraft}) that also runs the integrated server. */
	public static Host client() {
		Minecraft.reset();
		return new Host(Dist.CLIENT);
	}

	public static Host dedicatedServer() {
		return new Host(Dist.DEDICATED_SERVER);
	}

	/** The host made last. */
	public static Host current() {
		return current;
	}

	/** Construct, register, common setup, client setup (on a client), server start; returns the mod. */
	public <T> T start(Supplier<T> modFactory) {
		T m = construct(modFactory);
		fireRegistration();
		commonSetup();
		if (dist.isClient())
			clientSetup();
		startServer();
		return m;
	}

	public <T> T construct(Supplier<T> modFactory) {
		T m = modFactory.get();
		mod = m;
		log.add("construct: " + m.getClass().getName());
		return m;
	}

	/** One RegisterEvent on the mod bus per registry key, in {@link #REGISTRATION_ORDER}. */
	public void fireRegistration() {
		for (ResourceKey<? extends Registry<?>> key : REGISTRATION_ORDER) {
			ForgeRegistry<?> registry = ForgeRegistries.registry(cast(key));
			int before = registry.getKeys().size();
			modBus.post(new RegisterEvent(key, registry));
			log.add("RegisterEvent " + key.m_135782_() + ": " + (registry.getKeys().size() - before) + " registered");
		}
	}

	public void commonSetup() {
		FMLCommonSetupEvent event = new FMLCommonSetupEvent();
		modBus.post(event);
		log.add("FMLCommonSetupEvent: " + event.runQueuedWork() + " queued tasks run");
	}

	/** Client setup (and its queued work), the client reload listeners, then the title screen opening. */
	public void clientSetup() {
		FMLClientSetupEvent setup = new FMLClientSetupEvent();
		modBus.post(setup);
		log.add("FMLClientSetupEvent: " + setup.runQueuedWork() + " queued tasks run");

		RegisterClientReloadListenersEvent reload = new RegisterClientReloadListenersEvent();
		modBus.post(reload);
		clientReloadListeners = reload.getListeners();
		log.add("RegisterClientReloadListenersEvent: " + clientReloadListeners.size() + " listeners");
		reloadClientResources();

		// Opening a screen posts ScreenEvent.Opening on the game bus.
		Minecraft mc = Minecraft.m_91087_();
		mc.m_91152_(new TitleScreen());
		log.add("ScreenEvent.Opening TitleScreen: now showing " + (mc.f_91080_ == null ? "nothing" : mc.f_91080_.getClass().getSimpleName()));
	}

	/**
	 * The data pack folders the server loads, bottom first; each holds {@code data/<ns>/...}. Set
	 * before {@link #startServer}.
	 */
	public void dataPacks(Path... packs) {
		dataPacks = List.of(packs);
	}

	/**
	 * The resource pack folders the client loads, bottom first; each holds {@code assets/<ns>/...}.
	 * Set before {@link #clientSetup} or before {@link #reloadClientResources}.
	 */
	public void resourcePacks(Path... packs) {
		resourcePacks = List.of(packs);
	}

	/**
	 * A client resource reload (as at start-up or on a resource pack change): the language from
	 * each namespace's {@code lang/en_us.json}, then the client reload listeners.
	 */
	public void reloadClientResources() {
		ResourceManager manager = ResourceManager.fromFolders("assets", resourcePacks);
		Map<String, String> table = new HashMap<>();
		for (ResourceLocation id : manager.m_214159_("lang", id -> id.m_135815_().equals("lang/en_us.json")).keySet())
			for (Resource resource : manager.m_213829_(id))
				try (Reader reader = new InputStreamReader(resource.m_215507_(), StandardCharsets.UTF_8)) {
					JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
		Language.m_128114_(new Language(table));
		reload(clientReloadListeners, manager);
		log.add("client resource reload: " + resourcePacks.size() + " packs, " + table.size() + " translations");
	}

	/** Commands, the data reload, tags updated, then the levels of a new server load. */
	public void startServer() {
		// Commands go to the new server's dispatcher, which runs what its command sources send.
		MinecraftServer server = new MinecraftServer();
		commands = server.m_129892_().m_82094_();
		gameBus.post(new RegisterCommandsEvent(commands));
		log.add("RegisterCommandsEvent: " + commands.getRoots().size() + " commands " + commands.getRoots().keySet());

		AddReloadListenerEvent reload = new AddReloadListenerEvent();
		gameBus.post(reload);
		serverReloadListeners = reload.getListeners();
		log.add("AddReloadListenerEvent: " + serverReloadListeners.size() + " listeners");

		recipes = new RecipeManager();
		List<PreparableReloadListener> listeners = new ArrayList<>(List.of(new TagManager(), recipes));
		listeners.addAll(serverReloadListeners);
		reload(listeners, ResourceManager.fromFolders("data", dataPacks));
		log.add("data reload: " + dataPacks.size() + " packs, " + recipes.m_44051_().size() + " recipes");

		gameBus.post(new TagsUpdatedEvent());
		log.add("TagsUpdatedEvent");

		loadLevels(server);
	}

	/**
	 * The levels of a world load: server becomes the current server (with the overworld's dimension
	 * type, and an overworld if it has none), then LevelEvent.Load for each of its levels. Called
	 * again with another server, it loads another world (or the same folder again, as on a restart).
	 */
	public void loadLevels(MinecraftServer server) {
		this.server = server;
		ServerLifecycleHooks.setCurrentServer(server);
		ForgeRegistries.registry(Registries.f_256787_).register(new ResourceLocation("overworld"), DimensionType.OVERWORLD);
		if (server.f_129762_ == null)
			server.f_129762_ = new ServerLevel(server, Level.f_46428_, recipes);
		for (ServerLevel level : server.getAllLevels()) {
			gameBus.post(new LevelEvent.Load(level));
			log.add("LevelEvent.Load " + level.m_46472_().m_135782_());
		}
	}

	/**
	 * Runs the listeners as the game's reload does: each prepares, all wait at one barrier, then each
	 * applies (here all on this thread). A listener that finishes without waiting counts as there;
	 * one that fails fails the reload.
	 */
	private static void reload(List<PreparableReloadListener> listeners, ResourceManager manager) {
		CompletableFuture<Void> allPrepared = new CompletableFuture<>();
		int[] waiting = { listeners.size() };
		List<CompletableFuture<Void>> done = new ArrayList<>();
		for (PreparableReloadListener listener : listeners) {
			boolean[] arrived = { false };
			Runnable arrive = () -> {
				if (!arrived[0]) {
					arrived[0] = true;
					if (--waiting[0] == 0)
						allPrepared.complete(null);
				}
			};
			PreparableReloadListener.PreparationBarrier barrier = new PreparableReloadListener.PreparationBarrier() {
				@Override
				public <T> CompletableFuture<T> m_6769_(T value) {
					arrive.run();
					return allPrepared.thenApply(v -> value);
				}
			};
			CompletableFuture<Void> f = listener.m_5540_(barrier, manager, ProfilerFiller.EMPTY, ProfilerFiller.EMPTY, Runnable::run, Runnable::run);
			f.whenComplete((v, e) -> {
				if (e != null)
					allPrepared.completeExceptionally(e);
				else
					arrive.run();
			});
			done.add(f);
		}
		if (listeners.isEmpty())
			allPrepared.complete(null);
		CompletableFuture.allOf(done.toArray(new CompletableFuture[0])).join();
	}

	/**
	 * A player joins the server: it goes on the player list with its connection; on a client it also becomes the local
	 * player, in a client level whose connection holds the recipes the server sent (each written and
	 * read by its serializer); then OnDatapackSyncEvent for that player.
	 */
	public ServerPlayer joinPlayer(GameProfile profile) {
		ServerLevel level = server.m_129783_();
		ServerPlayer player = new ServerPlayer(server, level, profile);
		server.m_6846_().m_11314_().add(player);
		new ServerGamePacketListenerImpl(server, new Connection(PacketFlow.SERVERBOUND), player);
		if (dist.isClient()) {
			Wire.player = player;
			RecipeManager recipes = new RecipeManager();
			recipes.m_44054_(sendRecipes(level.m_7465_().m_44051_()));
			Minecraft mc = Minecraft.m_91087_();
			mc.setConnection(new ClientPacketListener(recipes));
			mc.f_91073_ = new ClientLevel(level.m_46472_(), recipes);
			mc.f_91074_ = new LocalPlayer(mc.f_91073_, profile);
		}
		gameBus.post(new OnDatapackSyncEvent(server.m_6846_(), player));
		log.add("player joins: " + profile.getName() + ", OnDatapackSyncEvent");
		return player;
	}

	/** The recipes as a client reads them from the server's recipe packet. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static List<Recipe<?>> sendRecipes(List<Recipe<?>> recipes) {
		FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
		for (Recipe recipe : recipes) {
			buffer.m_130085_(ForgeRegistries.RECIPE_SERIALIZERS.getKey(recipe.m_7707_()));
			buffer.m_130085_(recipe.m_6423_());
			recipe.m_7707_().m_6178_(buffer, recipe);
		}
		List<Recipe<?>> read = new ArrayList<>();
		while (buffer.readableBytes() > 0) {
			RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(buffer.m_130281_());
			read.add(serializer.m_8005_(buffer.m_130281_(), buffer));
		}
		return read;
	}

	@SuppressWarnings("unchecked")
	private static <T> ResourceKey<? extends Registry<T>> cast(ResourceKey<?> key) {
		return (ResourceKey<? extends Registry<T>>) key;
	}

	public Dist dist() {
		return dist;
	}

	public Object mod() {
		return mod;
	}

	public IEventBus modBus() {
		return modBus;
	}

	public IEventBus gameBus() {
		return gameBus;
	}

	/** The server whose levels loaded last. */
	public MinecraftServer server() {
		return server;
	}

	public CommandDispatcher<CommandSourceStack> commands() {
		return commands;
	}

	public List<PreparableReloadListener> serverReloadListeners() {
		return serverReloadListeners;
	}

	public List<PreparableReloadListener> clientReloadListeners() {
		return clientReloadListeners;
	}

	/** One line per event fired, in order. */
	public List<String> log() {
		return Collections.unmodifiableList(log);
	}
}

// Stand-in for net.minecraft.world.level.Level (Minecraft/Forge host class); not part of the product.
//
// For hosts and tests: new Level(true) is a client copy (the overworld), new ServerLevel(server)
// the server's; Level(clientSide, dimension, recipes) picks the dimension and shares a recipe
// manager. setBlock (m_7731_) places a state and makes the block entity of an EntityBlock; tick()
// advances the game time and runs the tickers the blocks hand out (EntityBlock.m_142354_).
// takeBlockUpdates() drains the positions sent to clients (sendBlockUpdated), so a host can copy
// each block entity's update tag (m_5995_) into a client level (handleUpdateTag).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;

/** A level: block states and block entities by position, game time, and the entities added to it. */
public class Level implements LevelAccessor {
	public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));

	/** isClientSide */
	public final boolean f_46443_;
	/** random */
	public final RandomSource f_46441_ = RandomSource.m_216327_();

	private final ResourceKey<Level> dimension;
	private final Holder<DimensionType> dimensionType;
	private final RecipeManager recipeManager;
	private final Map<BlockPos, BlockState> states = new HashMap<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
	private final Set<Long> chunks = new HashSet<>();
	private final Set<BlockPos> blockUpdates = new LinkedHashSet<>();
	private final Set<BlockPos> changed = new LinkedHashSet<>();
	private final List<Entity> entities = new ArrayList<>();
	private long gameTime;

	public Level(boolean clientSide) {
		this(clientSide, f_46428_, new RecipeManager());
	}

	public Level(boolean clientSide, ResourceKey<Level> dimension, RecipeManager recipes) {
		this.f_46443_ = clientSide;
		this.dimension = dimension;
		this.recipeManager = recipes;
		ResourceKey<DimensionType> typeKey = ResourceKey.m_135785_(Registries.f_256787_, dimension.m_135782_());
		DimensionType type = RegistryAccess.HOST.m_175515_(Registries.f_256787_).m_7745_(typeKey.m_135782_());
		this.dimensionType = Holder.m_205706_(typeKey, type != null ? type : DimensionType.OVERWORLD);
	}

	@Override
	public boolean m_5776_() { return f_46443_; }

	/** dimension */
	public ResourceKey<Level> m_46472_() { return dimension; }

	/** dimensionTypeRegistration */
	public Holder<DimensionType> m_204156_() { return dimensionType; }

	@Override
	public DimensionType m_6042_() { return dimensionType.m_203334_(); }

	@Override
	public RegistryAccess m_9598_() { return RegistryAccess.HOST; }

	/** getRecipeManager */
	public RecipeManager m_7465_() { return recipeManager; }

	/** getGameTime */
	public long m_46467_() { return gameTime; }

	/** getSunAngle in radians: the time of day as a share of a full turn (a day is 24000 ticks). */
	public float m_46490_(float partialTicks) {
		// Linear in game time, unlike Minecraft, which uses the day time bent by the dimension
		// type's curve.
		return (float) (((gameTime + partialTicks) % 24000L) / 24000.0D * Math.PI * 2.0D);
	}

	/** getMoonBrightness: full at phase 0, dark at phase 4 of the eight-day cycle. */
	public float m_46940_() {
		// Uses game time, unlike Minecraft, which takes the phase from the day time.
		int phase = (int) (gameTime / 24000L % 8L);
		return Math.abs(phase - 4) / 4.0F;
	}

	@Override
	public BlockState m_8055_(BlockPos pos) {
		BlockState state = states.get(pos);
		return state != null ? state : Blocks.f_50016_.m_49966_();
	}

	@Override
	public BlockEntity m_7702_(BlockPos pos) {
		BlockEntity be = blockEntities.get(pos);
		return be == null || be.m_58901_() ? null : be;
	}

	@Override
	public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		BlockState old = m_8055_(pos);
		if (old == state) return false;
		old.m_60734_().m_6810_(old, this, pos, state, false);
		if (state.m_60795_()) {
			states.remove(pos);
		} else {
			states.put(pos, state);
		}
		chunks.add(chunkKey(pos));
		BlockEntity be = blockEntities.get(pos);
		if (be != null) {
			be.m_155250_(state);
		} else if (state.m_60734_() instanceof EntityBlock entityBlock) {
			be = entityBlock.m_142194_(pos, state);
			if (be != null) {
				be.m_142339_(this);
				blockEntities.put(pos, be);
			}
		}
		// Only flag 2 acts here: unlike Minecraft, neighbours are never told of the change and the
		// new block's placing hook never runs.
		if ((flags & 2) != 0) m_7260_(pos, old, state, flags);
		return true;
	}

	/** setBlockAndUpdate */
	public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

	/** removeBlock */
	public boolean m_7471_(BlockPos pos, boolean moving) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); }

	/** destroyBlock: replaces the block with air, dropping its loot when asked. */
	public boolean m_46961_(BlockPos pos, boolean drop) { return m_46953_(pos, drop, null); }

	public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
		BlockState state = m_8055_(pos);
		if (state.m_60795_()) return false;
		if (drop) Block.m_49892_(state, this, pos, m_7702_(pos));
		return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
	}

	/** removeBlockEntity */
	public void m_46747_(BlockPos pos) {
		BlockEntity be = blockEntities.remove(pos);
		if (be != null) be.m_7651_();
	}

	/** blockEntityChanged: the data at the position needs saving. */
	public void m_151543_(BlockPos pos) { changed.add(pos); }

	/** sendBlockUpdated: queues the position for client copies. */
	public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
		blockUpdates.add(pos);
	}

	/** The positions sent to clients since the last call. */
	public Set<BlockPos> takeBlockUpdates() {
		Set<BlockPos> out = new LinkedHashSet<>(blockUpdates);
		blockUpdates.clear();
		return out;
	}

	/** isLoaded: true in a chunk where something was placed. */
	public boolean m_46749_(BlockPos pos) { return chunks.contains(chunkKey(pos)); }

	@Override
	public boolean m_46805_(BlockPos pos) { return m_46749_(pos); }

	/** getChunkAt */
	public LevelChunk m_46745_(BlockPos pos) {
		return new LevelChunk(this, pos.m_123341_() >> 4, pos.m_123343_() >> 4);
	}

	/** addFreshEntity */
	public boolean m_7967_(Entity entity) {
		entities.add(entity);
		return true;
	}

	/** players: none in a plain level; a server level has the joined players that are in it. */
	public List<? extends Player> m_6907_() { return List.of(); }

	/** getPlayerByUUID: the player in this level with that id, or null. */
	public Player m_46003_(UUID id) {
		for (Player player : m_6907_()) {
			if (player.m_20148_().equals(id)) return player;
		}
		return null;
	}

	/** The entities added to the level (e.g. dropped items). */
	public List<Entity> addedEntities() { return entities; }

	/** playLocalSound: no sound is played in the stand-in. */
	public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
	}

	/** Advances the game time by one tick and runs the block entity tickers. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void tick() {
		gameTime++;
		for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
			if (be.m_58901_()) continue;
			BlockState state = m_8055_(be.m_58899_());
			if (state.m_60734_() instanceof EntityBlock entityBlock) {
				BlockEntityTicker ticker = entityBlock.m_142354_(this, state, (BlockEntityType) be.m_58903_());
				if (ticker != null) ticker.m_155252_(this, be.m_58899_(), state, be);
			}
		}
	}

	private static long chunkKey(BlockPos pos) {
		return ((long) (pos.m_123341_() >> 4) << 32) ^ ((pos.m_123343_() >> 4) & 0xFFFFFFFFL);
	}
}

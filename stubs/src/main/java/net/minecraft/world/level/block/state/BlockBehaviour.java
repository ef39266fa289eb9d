// Stand-in for net.minecraft.world.level.block.state.BlockBehaviour (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.block.state;

import java.util.function.Supplier;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/** The shared base of blocks: their settings. */
public abstract class BlockBehaviour {
	protected final Properties f_60439_;

	protected BlockBehaviour(Properties properties) {
		this.f_60439_ = properties;
	}

	public Properties properties() {
		return f_60439_;
	}

	/** A test on a state at a position. */
	@FunctionalInterface
	public interface StatePredicate {
		boolean m_61035_(BlockState state, BlockGetter level, BlockPos pos);
	}

	/** A test on a state at a position for some argument (e.g. an entity type). */
	@FunctionalInterface
	public interface StateArgumentPredicate<A> {
		boolean m_61030_(BlockState state, BlockGetter level, BlockPos pos, A arg);
	}

	/** The settings of a block; every setter changes this object and returns it. */
	public static class Properties {
		public MapColor mapColor = MapColor.f_283808_;
		public boolean hasCollision = true;
		public boolean canOcclude = true;
		public boolean isAir;
		public boolean liquid;
		public boolean replaceable;
		public boolean forceSolidOn;
		public boolean requiresCorrectToolForDrops;
		public boolean isRandomlyTicking;
		public boolean dynamicShape;
		public boolean noLootTable;
		public float destroyTime;
		public float explosionResistance;
		public float friction = 0.6F;
		public float speedFactor = 1.0F;
		public float jumpFactor = 1.0F;
		/**
		 * This stays null here, whereas Minecraft's Properties start with the stone sound.
		 */
		public SoundType soundType;
		public NoteBlockInstrument instrument = NoteBlockInstrument.HARP;
		public PushReaction pushReaction = PushReaction.NORMAL;
		public ToIntFunction<BlockState> lightEmission = s -> 0;
		public Supplier<? extends Block> lootFrom;
		/**
		 * This is null until a setter is called, whereas Minecraft by default allows spawning only
		 * on a block with a sturdy top face and light emission below 14.
		 */
		public StateArgumentPredicate<?> isValidSpawn;
		/**
		 * These tests also stay null until set, whereas Minecraft gives each a default. Redstone
		 * conductor defaults to a full collision shape, suffocation and view blocking default to
		 * that plus blocking motion, and post-processing and emissive rendering default to never.
		 */
		public StatePredicate isRedstoneConductor, isSuffocating, isViewBlocking, hasPostProcess, emissiveRendering;

		/** of */
		public static Properties m_284310_() {
			return new Properties();
		}

		/** copy: the settings of an existing block. */
		public static Properties m_60926_(BlockBehaviour block) {
			Properties src = block.f_60439_, p = new Properties();
			p.mapColor = src.mapColor;
			p.hasCollision = src.hasCollision;
			p.canOcclude = src.canOcclude;
			p.isAir = src.isAir;
			p.liquid = src.liquid;
			p.replaceable = src.replaceable;
			p.forceSolidOn = src.forceSolidOn;
			p.requiresCorrectToolForDrops = src.requiresCorrectToolForDrops;
			p.isRandomlyTicking = src.isRandomlyTicking;
			p.dynamicShape = src.dynamicShape;
			p.noLootTable = src.noLootTable;
			p.destroyTime = src.destroyTime;
			p.explosionResistance = src.explosionResistance;
			p.friction = src.friction;
			p.speedFactor = src.speedFactor;
			p.jumpFactor = src.jumpFactor;
			p.soundType = src.soundType;
			p.instrument = src.instrument;
			p.pushReaction = src.pushReaction;
			p.lightEmission = src.lightEmission;
			p.lootFrom = src.lootFrom;
			p.isValidSpawn = src.isValidSpawn;
			p.isRedstoneConductor = src.isRedstoneConductor;
			p.isSuffocating = src.isSuffocating;
			p.isViewBlocking = src.isViewBlocking;
			p.hasPostProcess = src.hasPostProcess;
			p.emissiveRendering = src.emissiveRendering;
			return p;
		}

		/** mapColor */
		public Properties m_284180_(MapColor color) { mapColor = color; return this; }

		/** noCollission */
		public Properties m_60910_() { hasCollision = false; canOcclude = false; return this; }

		/** noOcclusion */
		public Properties m_60955_() { canOcclude = false; return this; }

		/** friction */
		public Properties m_60911_(float f) { friction = f; return this; }

		/** speedFactor */
		public Properties m_60956_(float f) { speedFactor = f; return this; }

		/** jumpFactor */
		public Properties m_60967_(float f) { jumpFactor = f; return this; }

		/** sound */
		public Properties m_60918_(SoundType sound) { soundType = sound; return this; }

		/** lightLevel */
		public Properties m_60953_(ToIntFunction<BlockState> f) { lightEmission = f; return this; }

		/** strength(destroyTime, explosionResistance) */
		public Properties m_60913_(float destroy, float resistance) {
			destroyTime = destroy;
			explosionResistance = Math.max(0.0F, resistance);
			return this;
		}

		/** randomTicks */
		public Properties m_60977_() { isRandomlyTicking = true; return this; }

		/** dynamicShape */
		public Properties m_60988_() { dynamicShape = true; return this; }

		/** noLootTable */
		public Properties m_222994_() { noLootTable = true; return this; }

		public Properties lootFrom(Supplier<? extends Block> block) { lootFrom = block; return this; }

		/** air */
		public Properties m_60996_() { isAir = true; return this; }

		/** isValidSpawn */
		public Properties m_60922_(StateArgumentPredicate<?> p) { isValidSpawn = p; return this; }

		/** isRedstoneConductor */
		public Properties m_60924_(StatePredicate p) { isRedstoneConductor = p; return this; }

		/** isSuffocating */
		public Properties m_60960_(StatePredicate p) { isSuffocating = p; return this; }

		/** isViewBlocking */
		public Properties m_60971_(StatePredicate p) { isViewBlocking = p; return this; }

		/** hasPostProcess */
		public Properties m_60982_(StatePredicate p) { hasPostProcess = p; return this; }

		/** emissiveRendering */
		public Properties m_60991_(StatePredicate p) { emissiveRendering = p; return this; }

		/** requiresCorrectToolForDrops */
		public Properties m_60999_() { requiresCorrectToolForDrops = true; return this; }

		/** forceSolidOn */
		public Properties m_280606_() { forceSolidOn = true; return this; }

		/** replaceable */
		public Properties m_280170_() { replaceable = true; return this; }

		/** instrument */
		public Properties m_280658_(NoteBlockInstrument i) { instrument = i; return this; }

		/** pushReaction */
		public Properties m_278166_(PushReaction r) { pushReaction = r; return this; }

		/** liquid */
		public Properties m_278788_() { liquid = true; return this; }
	}
}

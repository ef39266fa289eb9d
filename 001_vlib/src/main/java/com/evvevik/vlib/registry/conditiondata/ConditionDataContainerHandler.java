/*
 * Keeps server-side condition containers: one global container, one per DimensionType and one per
 * PlayerID, each derived from scope-filtered templates cut out of the full template passed to
 * reloadData. A lazily created singleton registers on the NeoForge event bus and, on each server
 * level load, fetches a SavedData entry holding the last serialized state under the global, dims
 * and players keys. Dimension and player containers are created on first request as template
 * copies and then filled from saved NBT when an entry exists. getDimensionDatabase and
 * getPlayerDatabase copy a template, so they rely on reloadData having run.
 */
package com.evvevik.vlib.registry.conditiondata;

import com.google.common.collect.Maps;
import com.evvevik.vlib.core.protection.PlayerID;
import com.evvevik.vlib.core.util.logic.lambda.Provider;
import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.registry.conditiondata.base.ConditionScope;

import java.util.concurrent.ConcurrentMap;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;

/**
 * Keeps condition databases for three scopes:
 * one global database, one per dimension, and one per player.
 * Each scope is created from a template taken out of the full set of conditions.
 */
public class ConditionDataContainerHandler {
	
	/// SINGLETON ///
	
	public static final String DATA_NAME = "valkyrielib_conditiondata";
	
	/**
	 * Holds the singleton. It stays null until getInstance is first called.
	 */
	private static ConditionDataContainerHandler INST;
	
	public static ConditionDataContainerHandler getInstance() {
		// created lazily on first access
		if (INST == null) INST = new ConditionDataContainerHandler();
		return INST;
	}
	
	/// CONSTANTS ///
	
	protected static final boolean DELETE_UNSPECIFIED = true;
	
	/// DATABASE ///
	
	protected ConditionDataContainer allTemplate;
	
	protected ConditionDataContainer globalDatabaseTemplate;
	protected ConditionDataContainer dimensionDatabaseTemplate;
	protected ConditionDataContainer playerDatabaseTemplate;
	
	protected ConditionDataContainer globalDatabase;
	
	protected ConcurrentMap<DimensionType, ConditionDataContainer> dimensionDatabases = Maps.newConcurrentMap();
	
	protected ConcurrentMap<PlayerID, ConditionDataContainer> playerDatabases = Maps.newConcurrentMap();
	
	protected ConditionWorldSaveData saveData;
	
	/// IMPL ///
	
	private ConditionDataContainerHandler() {
		// Because registration happens in the constructor, onWorldLoad only receives events once
		// getInstance has been called at least once.
		NeoForge.EVENT_BUS.register(this);
	}
	
	@SubscribeEvent
	public void onWorldLoad(LevelEvent.Load e) {
		// Client levels are skipped, and that check also keeps the ServerLevel cast below valid.
		// saveData is replaced on every server level load, so it holds the storage of whichever
		// level loaded last.
		if (!e.getLevel().isClientSide()) {
			this.saveData = loadConditionDataStorage((ServerLevel)e.getLevel());
		}
	}
	
	/// FOR USE ///
	
	/**
	 * Must always be called before doing anything with this system!
	 */
	public void reloadData(ConditionDataContainer allTemplate) {
		
		// This is captured before allTemplate is overwritten. It is true only on the very first
		// call, which gates loading of saved data further down.
		boolean firstReload = this.allTemplate == null;
		this.allTemplate = allTemplate;
		
		// Each scope template is a copy that keeps only the conditions whose isValidScope accepts
		// that scope.
		this.globalDatabaseTemplate = allTemplate.copyScoped(ConditionScope.GLOBAL);
		this.dimensionDatabaseTemplate = allTemplate.copyScoped(ConditionScope.DIMENSION);
		this.playerDatabaseTemplate = allTemplate.copyScoped(ConditionScope.PLAYER);
		
		// The first call creates the global container from its template. Later calls keep the same
		// instance, update its parameters and drop conditions the new template lacks, because
		// DELETE_UNSPECIFIED is true. Conditions that are new in the template are not added to an
		// existing container.
		if (this.globalDatabase == null) this.globalDatabase = this.globalDatabaseTemplate.copy();
		else this.globalDatabase.reloadFromTemplate(this.globalDatabaseTemplate, DELETE_UNSPECIFIED);
		
		// Only containers created so far are updated here. Containers created later copy the
		// current template directly.
		for (ConditionDataContainer cdc : this.dimensionDatabases.values())
			cdc.reloadFromTemplate(this.dimensionDatabaseTemplate, DELETE_UNSPECIFIED);
		
		for (ConditionDataContainer cdc : this.playerDatabases.values())
			cdc.reloadFromTemplate(this.playerDatabaseTemplate, DELETE_UNSPECIFIED);
		
		
		// Saved values are applied after the templates, so stored data overrides template defaults
		// for conditions that still exist. Only the first reload applies them; later reloads keep
		// the current values.
		if (this.saveData != null && firstReload) this.saveData.loadIntoHandler(this);
		
	}
	
	private ConditionWorldSaveData loadConditionDataStorage(ServerLevel world) {
		
		// computeIfAbsent creates the storage when nothing was saved before, so saveData is never
		// left null on the server.
		return world.getDataStorage().computeIfAbsent(new SavedData.Factory<>(
				ConditionWorldSaveData::new, 
				ConditionWorldSaveData::fromNBT, 
				null
				), 
				DATA_NAME
		);
		
	}
	
	public ConditionDataContainer getGlobalDatabase() {
		return this.globalDatabase;
	}
	
	public ConditionDataContainer getDimensionDatabase(DimensionType dimensionType) {
		
		if (dimensionType == null) return null;
		
		// On first request, the container starts as a copy of the template and then reads any
		// saved entry under dims. For conditions it already has, the saved values override the
		// template's values. The VLID string used as the key here is the same one serializeNBT
		// writes.
		if (!dimensionDatabases.containsKey(dimensionType)) {
			ConditionDataContainer cdc = dimensionDatabaseTemplate.copy();
			CompoundTag dims = savedSection("dims");
			String dim = VLID.from(dimensionType).toString();
			if (dims != null && dims.contains(dim)) cdc.deserializeNBT(dims.getCompound(dim));
			dimensionDatabases.put(dimensionType, cdc);
		}
		return dimensionDatabases.get(dimensionType);
		
	}
	
	public ConditionDataContainer getPlayerDatabase(PlayerID player) {
		
		if (player == null) return null;
		
		// This mirrors the dimension case, keyed by the player's UUID string under the players
		// section.
		if (!playerDatabases.containsKey(player)) {
			ConditionDataContainer playerData = playerDatabaseTemplate.copy();
			CompoundTag players = savedSection("players");
			String uuid = player.toUUID().toString();
			if (players != null && players.contains(uuid)) playerData.deserializeNBT(players.getCompound(uuid));
			playerDatabases.put(player, playerData);
		}
		return playerDatabases.get(player);
		
	}
	
	private CompoundTag savedSection(String key) {
		// Returns null when no storage has loaded yet, when the storage holds no data (a freshly
		// created instance has data null), or when the key is absent.
		if (this.saveData == null || this.saveData.data == null || !this.saveData.data.contains(key)) return null;
		return this.saveData.data.getCompound(key);
	}
	
	/// FOR USE IN COMMANDS ETC ///
	
	/**
	 * For use where the dimension and player are supplied by the given providers.
	 */
	public ConditionContainerProvider getProvider(Provider<DimensionType> dim, Provider<PlayerID> player) {
		return new ConditionContainerProvider(getGlobalDatabase(), dim, player);
	}
	
	/// Nbt (de)serialisation ///
	
	protected CompoundTag serializeNBT() {
		
		CompoundTag nbt = new CompoundTag();
		
		nbt.put("global", this.globalDatabase.serializeNBT());
		
		CompoundTag savedDims = savedSection("dims");
		// Starting from a copy of the saved section keeps the entries of dimensions that have no
		// container in memory, so their saved data is written back unchanged. Each loaded
		// container overwrites only its own entry.
		CompoundTag dims = savedDims != null ? savedDims.copy() : new CompoundTag();
		for (DimensionType dt : this.dimensionDatabases.keySet()) {
			ConditionDataContainer cdc = this.dimensionDatabases.get(dt);
			dims.put(VLID.from(dt).toString(), cdc.serializeNBT());
		}
		nbt.put("dims", dims);
		
		CompoundTag savedPlayers = savedSection("players");
		// The same carry-over applies to players, so saved data for players not requested during
		// this run is preserved.
		CompoundTag players = savedPlayers != null ? savedPlayers.copy() : new CompoundTag();
		for (PlayerID player : this.playerDatabases.keySet()) {
			ConditionDataContainer playerData = this.playerDatabases.get(player);
			if (player != null && playerData != null) players.put(player.toUUID().toString(), playerData.serializeNBT());
		}
		nbt.put("players", players);
		
		return nbt;
		
	}
	
	/**
	 * This runs through loadIntoHandler only on the first reloadData, after the global container
	 * exists.
	 */
	protected void deserializeNBT(CompoundTag nbt) {
		
		if (nbt == null) return;
		
		if (nbt.contains("global")) this.globalDatabase.deserializeNBT(nbt.getCompound("global"));
		
		if (nbt.contains("dims")) {
			CompoundTag dims = nbt.getCompound("dims");
			// Only dimensions and players already holding a database are restored here; saved entries
			// for others are restored when their database is first requested.
			for (DimensionType dt : this.dimensionDatabases.keySet()) {
				String dim = VLID.from(dt).toString();
				if (dims.contains(dim)) {
					ConditionDataContainer cdc = this.dimensionDatabases.get(dt);
					cdc.deserializeNBT(dims.getCompound(dim));
				}
			}
		}
		
		if (nbt.contains("players")) {
			CompoundTag players = nbt.getCompound("players");
			for (PlayerID player : this.playerDatabases.keySet()) {
				String uuid = player.toUUID().toString();
				ConditionDataContainer playerData = this.playerDatabases.get(player);
				if (playerData != null && players.contains(uuid)) {
					playerData.deserializeNBT(players.getCompound(uuid));
				}
			}
		}
		
	}
	
	/// SAVE DATA ///
	
	protected static class ConditionWorldSaveData extends SavedData {
		
		/**
		 * Holds the raw compound as read from disk or as last set by saveFromHandler. It is null
		 * on a freshly constructed instance.
		 */
		protected CompoundTag data;
		
		public ConditionWorldSaveData() { }
		
		protected static ConditionWorldSaveData fromNBT(CompoundTag nbt, HolderLookup.Provider registries) {
			ConditionWorldSaveData data = new ConditionWorldSaveData();
			data.data = nbt;
			return data;
		}
		
		protected void loadIntoHandler(ConditionDataContainerHandler handler) {
			handler.deserializeNBT(this.data);
		}
		
		/**
		 * Snapshots the handler's current state into data and marks the entry dirty so it gets
		 * written on the next save.
		 */
		protected void saveFromHandler(ConditionDataContainerHandler handler) {
			this.data = handler.serializeNBT();
			this.setDirty();
		}
		
		@Override
		public CompoundTag save(CompoundTag compound, HolderLookup.Provider registries) {
			// Ignores the compound passed in and whatever data holds. It serializes the
			// singleton's current state at the moment of saving.
			return ConditionDataContainerHandler.getInstance().serializeNBT();
		}
		
		public void saveAndSetChanged() {}
		
	}
	
}

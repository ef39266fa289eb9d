package com.evvevik.vlib.registry.conditiondata;

import com.google.common.collect.Maps;
import com.evvevik.vlib.core.protection.PlayerID;
import com.evvevik.vlib.core.util.logic.lambda.Provider;
import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.registry.conditiondata.base.ConditionScope;

import java.util.concurrent.ConcurrentMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Process-wide owner of the condition containers: one global container, one per dimension type and
 * one per player. Each is seeded from a scoped slice of the root template and persisted through
 * world saved data.
 */
public class ConditionDataContainerHandler {

    public static final String DATA_NAME = "valkyrielib_conditiondata";

    /**
     * Lazily created without synchronisation, so the first getInstance call should happen on a
     * single thread. Otherwise two instances could each register with the event bus.
     */
    private static ConditionDataContainerHandler INST;

    public static ConditionDataContainerHandler getInstance() {
        if (INST == null)
            INST = new ConditionDataContainerHandler();
        return INST;
    }

    /**
     * Passed to reloadFromTemplate, so a reload drops any runtime condition whose id the new
     * templates no longer define.
     */
    protected static final boolean DELETE_UNSPECIFIED = true;

    //ROOT
    protected ConditionDataContainer allTemplate;
    //SCOPED TEMPLATES
    protected ConditionDataContainer globalDatabaseTemplate;
    protected ConditionDataContainer dimensionDatabaseTemplate;
    protected ConditionDataContainer playerDatabaseTemplate;

    protected ConditionDataContainer globalDatabase;
    protected ConcurrentMap<DimensionType, ConditionDataContainer> dimensionDatabases = Maps.newConcurrentMap();
    protected ConcurrentMap<PlayerID, ConditionDataContainer> playerDatabases = Maps.newConcurrentMap();

    //SAVED DATA
    protected ConditionWorldSaveData saveData;

    /**
     * Registers this instance for the load event, so saved data is picked up when a server level
     * loads.
     */
    private ConditionDataContainerHandler() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onWorldLoad(LevelEvent.Load e) {
        // Only server-side levels get their saved data looked up. The cast below depends on this
        // check. At a start the data reload runs first, so the saved values are applied here.
        if (!e.getLevel().m_5776_()) {
            saveData = loadConditionDataStorage((ServerLevel) e.getLevel());
            if (allTemplate != null)
                saveData.loadIntoHandler(this);
        }
    }

    /**
     * The scoped templates must exist before the getters run. getDimensionDatabase and
     * getPlayerDatabase copy them, and fail if reloadData has never run. Saved values are loaded
     * last, into the containers that already exist; the others are filled when created.
     */
    public void reloadData(ConditionDataContainer allTemplate) {
        boolean firstReload = this.allTemplate == null;
        this.allTemplate = allTemplate;
        globalDatabaseTemplate = allTemplate.copyScoped(ConditionScope.GLOBAL);
        dimensionDatabaseTemplate = allTemplate.copyScoped(ConditionScope.DIMENSION);
        playerDatabaseTemplate = allTemplate.copyScoped(ConditionScope.PLAYER);
        // The first reload creates the global container. Later reloads reconcile it in place so
        // its current values survive.
        if (globalDatabase == null)
            globalDatabase = globalDatabaseTemplate.copy();
        else
            globalDatabase.reloadFromTemplate(globalDatabaseTemplate, DELETE_UNSPECIFIED);
        for (ConditionDataContainer cdc : dimensionDatabases.values())
            cdc.reloadFromTemplate(dimensionDatabaseTemplate, DELETE_UNSPECIFIED);
        for (ConditionDataContainer cdc : playerDatabases.values())
            cdc.reloadFromTemplate(playerDatabaseTemplate, DELETE_UNSPECIFIED);
        // Runs only on the first reload, and only if a level has already loaded. If reloadData runs
        // first, the level's load applies what is on disk.
        if (saveData != null && firstReload)
            saveData.loadIntoHandler(this);
    }

    private ConditionWorldSaveData loadConditionDataStorage(ServerLevel world) {
        return world.m_8895_().m_164861_(ConditionWorldSaveData::fromNBT, ConditionWorldSaveData::new, DATA_NAME);
    }

    /**
     * The entries under "dims" or "players" in the tag read from disk; empty when nothing was read.
     */
    private CompoundTag savedEntries(String key) {
        return saveData == null || saveData.data == null ? new CompoundTag() : saveData.data.m_128469_(key);
    }

    /**
     * Fills a new container from the tag read from disk, when it holds an entry for it.
     */
    private ConditionDataContainer fromSaved(ConditionDataContainer cdc, String key, String name) {
        CompoundTag entries = savedEntries(key);
        if (entries.m_128441_(name))
            cdc.deserializeNBT(entries.m_128469_(name));
        return cdc;
    }

    public ConditionDataContainer getGlobalDatabase() { return globalDatabase; }

    /**
     * Creates the container from the dimension template on first request, with its saved values. A
     * null dimension type returns null and creates nothing.
     */
    public ConditionDataContainer getDimensionDatabase(DimensionType dimensionType) {
        if (dimensionType == null)
            return null;
        // The check and the put are separate steps, so two racing threads can each put a copy.
        // Whichever copy is stored last is the one returned.
        if (!dimensionDatabases.containsKey(dimensionType))
            dimensionDatabases.put(dimensionType, fromSaved(dimensionDatabaseTemplate.copy(), "dims", VLID.from(dimensionType).toString()));
        return dimensionDatabases.get(dimensionType);
    }

    /**
     * Works the same way as getDimensionDatabase, keyed by player and seeded from the player
     * template.
     */
    public ConditionDataContainer getPlayerDatabase(PlayerID player) {
        if (player == null)
            return null;
        if (!playerDatabases.containsKey(player))
            playerDatabases.put(player, fromSaved(playerDatabaseTemplate.copy(), "players", player.toUUID().toString()));
        return playerDatabases.get(player);
    }

    public ConditionContainerProvider getProvider(Provider<DimensionType> dim, Provider<PlayerID> player) {
        return new ConditionContainerProvider(getGlobalDatabase(), dim, player);
    }

    /**
     * Layout: "global", then "dims" keyed by the dimension's VLID string, then "players" keyed by
     * UUID string. deserializeNBT expects the same keys. Assumes globalDatabase was set by
     * reloadData. Dimensions and players with no container in this session keep their saved entries.
     */
    protected CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128365_("global", globalDatabase.serializeNBT());
        CompoundTag dims = savedEntries("dims").m_6426_();
        for (DimensionType dt : dimensionDatabases.keySet()) {
            ConditionDataContainer cdc = dimensionDatabases.get(dt);
            dims.m_128365_(VLID.from(dt).toString(), cdc.serializeNBT());
        }
        nbt.m_128365_("dims", dims);
        CompoundTag players = savedEntries("players").m_6426_();
        for (PlayerID player : playerDatabases.keySet()) {
            ConditionDataContainer playerData = playerDatabases.get(player);
            if (player != null && playerData != null)
                players.m_128365_(player.toUUID().toString(), playerData.serializeNBT());
        }
        nbt.m_128365_("players", players);
        return nbt;
    }

    /**
     * Restores values only into containers that already exist; the getters fill the others from
     * the saved tag when they create them, and this method never creates containers. A null tag
     * leaves everything untouched.
     */
    protected void deserializeNBT(CompoundTag nbt) {
        if (nbt == null)
            return;
        if (nbt.m_128441_("global"))
            globalDatabase.deserializeNBT(nbt.m_128469_("global"));
        if (nbt.m_128441_("dims")) {
            CompoundTag dims = nbt.m_128469_("dims");
            for (DimensionType dt : dimensionDatabases.keySet()) {
                String dim = VLID.from(dt).toString();
                if (dims.m_128441_(dim)) {
                    ConditionDataContainer cdc = dimensionDatabases.get(dt);
                    cdc.deserializeNBT(dims.m_128469_(dim));
                }
            }
        }
        if (nbt.m_128441_("players")) {
            CompoundTag players = nbt.m_128469_("players");
            for (PlayerID player : playerDatabases.keySet()) {
                String uuid = player.toUUID().toString();
                ConditionDataContainer playerData = playerDatabases.get(player);
                if (playerData != null && players.m_128441_(uuid)) {
                    playerData.deserializeNBT(players.m_128469_(uuid));
                }
            }
        }
    }

    /**
     * Keeps the raw tag read from disk until loadIntoHandler applies it. Writing always serializes
     * the handler singleton's current state, whatever the stored tag holds, at every save of the
     * level, since that state changes without telling this data.
     */
    protected static class ConditionWorldSaveData extends SavedData {

        protected CompoundTag data;

        public ConditionWorldSaveData() {
        }

        /**
         * Stores the tag as given. No parsing happens until loadIntoHandler runs.
         */
        protected static ConditionWorldSaveData fromNBT(CompoundTag nbt) {
            ConditionWorldSaveData data = new ConditionWorldSaveData();
            data.data = nbt;
            return data;
        }

        protected void loadIntoHandler(ConditionDataContainerHandler handler) {
            handler.deserializeNBT(data);
        }

        protected void saveFromHandler(ConditionDataContainerHandler handler) {
            data = handler.serializeNBT();
            m_77762_();
        }

        @Override
        public CompoundTag m_7176_(CompoundTag compound) {
            return ConditionDataContainerHandler.getInstance().serializeNBT();
        }

        @Override
        public boolean m_77764_() {
            return true;
        }

        public void saveAndSetChanged() {
        }
    }

}

/*
 * Reloads one data folder from JSON files. After the preparation barrier, on the game executor, it
 * reads every matching file under modid/folder and parses each with Gson into the data class.
 * Values that share an ID are merged through the registry's merge, and the whole map goes to
 * reloadData. Subclasses decide what happens when a file cannot be read.
 */
package com.evvevik.vlib.core.io.datapack;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.evvevik.vlib.core.io.json.ITypedDeserializer;
import com.evvevik.vlib.core.io.json.JsonUtils;
import com.evvevik.vlib.core.util.wrapped.VLID;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.Unit;
import net.minecraft.util.profiling.ProfilerFiller;

import org.apache.logging.log4j.LogManager;

public abstract class JsonDataLoader<DATA_TYPE, REGISTRY extends IDataRegistryReloader<DATA_TYPE>> implements PreparableReloadListener {

    private String modid;
    private String folder;

    protected Gson gson;

    /**
     * The public constructors set this to .json and also set the Gson. The protected constructor
     * leaves both null, so its callers must set them before a reload.
     */
    protected String fileExtension;

    private REGISTRY registry;

    private final Class<DATA_TYPE> dataClass;

    public JsonDataLoader(String modid, String dataFolder, Class<DATA_TYPE> dataClass, REGISTRY registry, Gson gson) {
        this(modid, dataFolder, dataClass, registry);
        this.fileExtension = ".json";
        this.gson = gson;
    }

    public JsonDataLoader(String modid, String dataFolder, Class<DATA_TYPE> dataClass, REGISTRY registry, ITypedDeserializer... deserializers) {
        this(modid, dataFolder, dataClass, registry);
        this.fileExtension = ".json";
        this.gson = JsonUtils.createTypedGsonBuilder(deserializers).create();
    }

    protected JsonDataLoader(String modid, String dataFolder, Class<DATA_TYPE> dataClass, REGISTRY registry) {
        this.modid = modid;
        this.folder = dataFolder;
        this.dataClass = dataClass;
        this.registry = registry;
    }

    /**
     * The listener name, modid:folder, is also pushed as the profiler section around the load.
     */
    public String m_7812_() {
        return this.modid + ":" + this.folder;
    }

    @Override
    public CompletableFuture<Void> m_5540_(PreparableReloadListener.PreparationBarrier stage, ResourceManager resourceManager,
                                           ProfilerFiller preparationsProfiler, ProfilerFiller reloadProfiler,
                                           Executor backgroundExecutor, Executor gameExecutor) {

        // Nothing is prepared ahead: the barrier is passed at once, and all reading and parsing
        // runs on the game executor.
        return stage.m_6769_(Unit.INSTANCE).thenRunAsync(() -> {
            reloadProfiler.m_7242_();
            reloadProfiler.m_6521_(this::m_7812_);

            this.load(resourceManager);

            reloadProfiler.m_7238_();
            reloadProfiler.m_7241_();
        }, gameExecutor);
    }

    private void load(ResourceManager resourceManager) {
        Map<VLID, DATA_TYPE> loading = new HashMap<>();
        String location = this.modid + "/" + this.folder;

        for (ResourceLocation file : resourceManager.m_214159_(location, rl -> rl.m_135815_().endsWith(this.fileExtension)).keySet()) {
            // The ID drops the folder prefix and the extension, e.g. mymod/items/sub/a.json under
            // location mymod/items gives path sub/a in the file's namespace.
            VLID id = new VLID(file.m_135827_(), file.m_135815_().substring(location.length() + 1, file.m_135815_().length() - this.fileExtension.length()));
            try {
                // Each resource returned for the file is parsed in turn, so several packs can
                // supply values for one ID.
                for (Resource resource : resourceManager.m_213829_(file)) {
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(resource.m_215507_()))) {
                        DATA_TYPE data = this.gson.fromJson(reader, this.dataClass);
                        // Null results, which Gson returns for empty input, are skipped.
                        if (data != null) {
                            // The first value is stored; each later one is combined as
                            // merge(stored, new).
                            loading.merge(id, data, registry::merge);
                        }
                    } catch (RuntimeException ex) {
                        // Compares the exact class: a plain JsonParseException is dropped
                        // silently. Subclasses such as JsonSyntaxException, and any other runtime
                        // error, are logged and that resource is skipped.
                        if (ex.getClass() != JsonParseException.class) {
                            LogManager.getLogger().error("Skipping {} from {}: {}", file, resource.m_215506_(), ex.toString());
                        }
                    }
                }
            } catch (IOException e) {
                // An IOException from opening or closing a resource ends the loop for this file,
                // so its remaining resources are not read.
                this.handleException(id, e);
            }
        }

        // Called even when no file loaded, with an empty map.
        this.registry.reloadData(loading);
    }

    protected abstract void handleException(VLID id, Exception ex);

}

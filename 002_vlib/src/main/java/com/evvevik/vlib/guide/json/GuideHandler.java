package com.evvevik.vlib.guide.json;

import com.google.gson.Gson;
import com.evvevik.vlib.core.util.wrapped.VLID;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.apache.logging.log4j.LogManager;

/**
 * The guides of the client's resources: each {@code assets/<namespace>/guides/<path>.json} is one
 * guide {@code <namespace>:<path>}, read again on every client resource reload.
 */
public class GuideHandler {

    private static final String FOLDER = "guides";
    private static final String EXTENSION = ".json";
    private static final Gson GSON = new Gson();

    /**
     * Empty until the first resource reload.
     */
    private static Map<VLID, Guide> guides = Collections.emptyMap();

    private GuideHandler() {}

    /**
     * Replaces the guides with the ones the resources hold now; a file that cannot be read is
     * skipped.
     */
    public static void onResourceReload(ResourceManager resourceManager) {
        // Sorted by the ID's text, so pages and menu buttons keep the same order on every reload.
        Map<VLID, Guide> loading = new TreeMap<>(Comparator.comparing(VLID::toString));
        // Only files under guides whose path ends in .json are listed.
        for (Map.Entry<ResourceLocation, Resource> file : resourceManager.m_214159_(FOLDER, rl -> rl.m_135815_().endsWith(EXTENSION)).entrySet()) {
            String path = file.getKey().m_135815_();
            // For example, "guides/machines/grinder.json" becomes "machines/grinder".
            VLID id = new VLID(file.getKey().m_135827_(), path.substring(FOLDER.length() + 1, path.length() - EXTENSION.length()));
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(file.getValue().m_215507_(), StandardCharsets.UTF_8))) {
                Guide guide = GSON.fromJson(reader, Guide.class);
                // An empty file parses to null and is dropped, as is a file without a title; a
                // missing text stays "".
                if (guide != null && guide.title != null) {
                    loading.put(id, guide);
                }
            } catch (IOException | RuntimeException e) {
                // Malformed JSON surfaces as a RuntimeException from Gson; it is logged and the
                // other files still load.
                LogManager.getLogger().error("Skipping guide {}: {}", file.getKey(), e.toString());
            }
        }
        // Replaced in one assignment once every file is read, and the map handed out cannot be
        // changed.
        guides = Collections.unmodifiableMap(loading);
    }

    /**
     * @return The guides by ID, in the order of their IDs' text.
     */
    public static Map<VLID, Guide> getGuides() {
        return guides;
    }

    /**
     * One guide file: its title and its text, each a translation key or plain text.
     */
    public static class Guide {
        public String title;
        /**
         * Gson leaves fields absent from the JSON at their initial value, so a missing text stays
         * empty.
         */
        public String text = "";
    }

}

/*
 * Keeps one shared, thread-safe table of TileDataSection objects keyed by mod ID; getModSection
 * returns null for an ID never registered.
 */
package com.evvevik.vlib.guide.tiledata;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nonnull;

public class TileDataSectionRegistry {

    private static final TileDataSectionRegistry INSTANCE
            = new TileDataSectionRegistry();

    public static TileDataSectionRegistry getInstance()
    {
        return INSTANCE;
    }

    private final Map<String, TileDataSection> DATA;

    private TileDataSectionRegistry()
    {
        DATA = new ConcurrentHashMap<>();
    }

    public void registerSection(@Nonnull TileDataSection mod)
    {
        // putIfAbsent keeps the first section registered for an ID, so a later section with the
        // same ID is silently dropped.
        DATA.putIfAbsent(mod.getModID(), mod);
    }

    public boolean hasSection(@Nonnull String modID)
    {
        return DATA.containsKey(modID);
    }

    public TileDataSection getModSection(@Nonnull String modID)
    {
        return DATA.get(modID);
    }

}

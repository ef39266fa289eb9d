package com.evvevik.vlib.guide.tiledata;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nonnull;

/**
 * The {@link TileData} of one mod, registered once per mod id in {@link TileDataSectionRegistry}.
 */
public class TileDataSection {

    private final String modID;

    /**
     * Copy-on-write, so the stream in getLocalizedLines works on a snapshot and an add during it
     * throws no ConcurrentModificationException.
     */
    private final List<TileData> data = new CopyOnWriteArrayList<>();

    public TileDataSection(@Nonnull String modID)
    {
        this.modID = modID;
    }

    public String getModID()
    {
        return modID;
    }

    public TileDataSection add(@Nonnull TileData tileData)
    {
        data.add(tileData);
        return this;
    }

    /**
     * @return The localized data of each entry, in the order they were added.
     */
    public List<String> getLocalizedLines()
    {
        // Stream.toList returns an unmodifiable list.
        return data.stream().map(TileData::getLocalizedData).toList();
    }

}

package com.evvevik.vlib.guide.tiledata;

import javax.annotation.Nonnull;

/**
 * This is the abstract {@link TileData}, a piece of data
 * identified by an id that provides a localized representation.
 */
public abstract class TileData {

    /**
     * Placeholder whose id and localized text are both the literal "BLANK".
     */
    @SuppressWarnings("unused")
    public static final TileData BLANK = new TileData("BLANK")
    {
        @Override
        public String getLocalizedData()
        {
            return "BLANK";
        }
    };

    /**The id of this data object.*/
    protected final String id;

    /**
     * Creates a new tile data object with the given id.
     * @param id The id of this data object.
     */
    public TileData(@Nonnull String id)
    {
        // The id is stored as given and is not checked for null here.
        this.id = id;
    }

    /**
     * @return The id of this data object.
     */
    public String getID()
    {
        return id;
    }

    /**
     * @return Returns the localized data of this object.
     */
    public abstract String getLocalizedData();

}

package com.evvevik.vlib.guide;

import net.minecraft.nbt.CompoundTag;

/**
 * The guide screen's state as it is stored under "guide_data" on the guide item: the raw ID of
 * the page that was open.
 */
public class GuideSaveData {

    public static final String PAGE = "page";

    /**
     * Holds only a key and a check, so it is never instantiated.
     */
    private GuideSaveData() {}

    /**
     * A state holds the open page's ID, as a non-empty string.
     */
    public static boolean isValid(CompoundTag nbt) {
        // A null tag, a missing page or an empty page makes the state invalid, so the screen keeps
        // its default page.
        return nbt != null && nbt.m_128425_(PAGE, 8) && !nbt.m_128461_(PAGE).isEmpty();
    }

}

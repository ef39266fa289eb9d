/*
 * Describes one guide entry: an ID, the page class to build for it and a factory for its menu
 * button. Entries are ordered by the text form of their IDs.
 */
package com.evvevik.vlib.core.infotablet.client.guide;

import com.evvevik.vlib.core.infotablet.client.button.MainMenuButton;
import com.evvevik.vlib.core.infotablet.client.page.AbstractInfoTabletPage;
import com.evvevik.vlib.core.obj.base.IProvideID;
import com.evvevik.vlib.core.util.wrapped.VLID;

public abstract class AbstractGuideConstructor implements IProvideID, Comparable<AbstractGuideConstructor> {

    protected final VLID guideID;

    public AbstractGuideConstructor(VLID id) {
        this.guideID = id;
    }

    public abstract Class<? extends AbstractInfoTabletPage> getPageClass();

    /**
     * <b>Implementation Required:</b><br>This method should return a new instance
     * of a guide button
     */
    public abstract MainMenuButton constructButton();

    public AbstractInfoTabletPage construct() {
        try {
            // Any failure in reflective creation, such as a missing constructor, yields null
            // instead of an exception.
            return (AbstractGuideConstructor.create(getPageClass(), guideID));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public VLID getID() {
        return this.guideID;
    }

    @Override
    public int compareTo(AbstractGuideConstructor o) {
        return this.guideID.toString().compareTo(String.valueOf(o.guideID));
    }


    public static AbstractInfoTabletPage create(Class<? extends AbstractInfoTabletPage> pageClass, VLID id) throws Exception {
        if (pageClass == null || id == null) return null;

        // The page class needs a public constructor taking one String, which receives the ID's
        // text form; a null class or ID gives null.
        return pageClass.getConstructor(String.class).newInstance(id.toString());
    }

}

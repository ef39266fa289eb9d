/*
 * A guide constructor that collects page providers under its ID in a copy-on-write list. Its page
 * class, button and constructed page are all null, so constructAll in the registry adds a null
 * page for it.
 */
package com.evvevik.vlib.core.infotablet.client.guide;

import com.google.common.collect.Lists;
import com.evvevik.vlib.core.infotablet.client.button.MainMenuButton;
import com.evvevik.vlib.core.infotablet.client.page.AbstractInfoTabletPage;
import com.evvevik.vlib.core.util.logic.lambda.Provider;
import com.evvevik.vlib.core.util.wrapped.VLID;

import java.util.concurrent.CopyOnWriteArrayList;

public class ModularGuideConstructor extends AbstractGuideConstructor {

    protected CopyOnWriteArrayList<Provider<AbstractInfoTabletPage>> pageProviders = Lists.newCopyOnWriteArrayList();

    public ModularGuideConstructor(VLID id) {
        super(id);
    }

    public void register(Provider<AbstractInfoTabletPage> provider) {
        // Null providers are rejected with a message naming this guide's ID; duplicates are kept.
        if (provider == null) throw new NullPointerException("Attempted to register null into AbstractGuideConstructor: " + this.guideID.toString());

        this.pageProviders.add(provider);
    }

    @Override
    public AbstractInfoTabletPage construct() {
        // Overrides the reflective creation in the base class.
        return null;
    }

    @Override
    public Class<? extends AbstractInfoTabletPage> getPageClass() {
        return null;
    }

    @Override
    public MainMenuButton constructButton() {
        return null;
    }

}

/*
 * Keeps a lazily created single registry of guide constructors, seeded on creation with one test
 * entry. register appends entries. constructAll sorts the list by ID text and builds one page per
 * entry in that order. Test1 is the seeded entry's page; it lays out a grid of panels and a label.
 */
package com.evvevik.vlib.core.infotablet.client.guide;

import com.google.common.collect.Lists;
import com.evvevik.vlib.core.infotablet.client.button.MainMenuButton;
import com.evvevik.vlib.core.infotablet.client.page.AbstractInfoTabletPage;
import com.evvevik.vlib.core.ui.client.screen.element.box.SizablePanelElement;
import com.evvevik.vlib.core.ui.client.screen.element.spacing.SpacingElement;
import com.evvevik.vlib.core.ui.client.screen.element.text.LabelElement;
import com.evvevik.vlib.core.ui.client.screen.util.GridAlignment;
import com.evvevik.vlib.core.ui.client.screen.util.format.Alignment;
import com.evvevik.vlib.core.ui.theme.client.StandardThemeAssets;
import com.evvevik.vlib.core.util.wrapped.VLID;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.network.chat.Component;

public class GuideConstructorRegistry {

    private static GuideConstructorRegistry INST;
    public static GuideConstructorRegistry getInstance() {
        if (INST == null) INST = new GuideConstructorRegistry();

        return INST;
    }

    /**
     * Copy-on-write, so a loop over the list works on a snapshot, and entries registered meanwhile
     * are seen only by later loops.
     */
    private CopyOnWriteArrayList<AbstractGuideConstructor> constructors = Lists.newCopyOnWriteArrayList();

    private GuideConstructorRegistry() {
        this.constructors.add(new AbstractGuideConstructor(new VLID("test", "page1")) {
            @Override
            public Class<? extends AbstractInfoTabletPage> getPageClass() {
                return Test1.class;
            }

            @Override
            public MainMenuButton constructButton() {
                return new MainMenuButton("t",
                        StandardThemeAssets.GSB_VANILLA_CREATIVE_TEXTFIELD,
                        StandardThemeAssets.TEX_LOGO_DISCORD_BLU,
                        Component.m_237113_("Title 1"),
                        StandardThemeAssets.COL_CONTAINER_TITLE_TEXT
                );
            }
        });
    }

    public void register(AbstractGuideConstructor constructor) {
        // Null is rejected, but duplicates are kept and each one yields its own page.
        if (constructor == null) throw new NullPointerException("Attempted to register null GuideConstructor");

        this.constructors.add(constructor);
    }

    public List<AbstractGuideConstructor> getConstructors() {
        // Returns the live list, so changes made through it change the registry.
        return this.constructors;
    }

    public List<AbstractInfoTabletPage> constructAll() {
        List<AbstractInfoTabletPage> pages = Lists.newArrayList();
        // Sorts the stored list itself, so the new order persists after the call. A constructor
        // whose construct fails puts null into the result at its sorted place.
        Collections.sort(this.constructors);
        for (AbstractGuideConstructor constructor : this.constructors) {
            pages.add(constructor.construct());
        }

        return pages;
    }

    public static class Test1 extends AbstractInfoTabletPage {
        public Test1(String name) {
            super(name);
        }

        @Override
        public void addElements() {
            // Cells match the 120 by 58 button size.
            GridAlignment grid = new GridAlignment(120, 58, 1, 1, 3, Alignment.HORIZONTAL);

            // Places fourteen panels, each shifted 1 pixel right and down from its grid cell; next
            // advances the grid after every placement.
            for (int i = 0; i < 14; ++i) {
                SizablePanelElement sp1 = new SizablePanelElement("bg", StandardThemeAssets.GSB_VANILLA_CREATIVE_TEXTFIELD, 120, 58);
                this.addElement(sp1, 1 + grid.getCurrentXOffset(), 1 + grid.getCurrentYOffset());
                grid.next();
            }

            this.addElement(new LabelElement("test", Component.m_237113_("Page 1"), StandardThemeAssets.COL_CONTAINER_TITLE_TEXT), 30, 30);
            this.addElement(new SpacingElement("space", 0, 1), grid.getCurrentYOffset() - 1, 0);

        }
    }
}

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

/**
 * A {@code GuideConstructorRegistry} provides a way to register classes to construct new instances
 * of content pages. Entries can be simply added to the registry and constructed if needed.
 * 
 * This class knows nothing about what uses it; it only stores the registered constructors
 * and builds their pages on request.
 * 
 *
 */
public class GuideConstructorRegistry {
	
	/** Singleton static instance **/
	private static GuideConstructorRegistry INST;

	/**
	 * Retrieve the singleton instance or constructs it then retrieves it.
	 * 
	 * @return The singleton instance.
	 */
	public static GuideConstructorRegistry getInstance() {
		// Lazy creation without synchronization; the first call from any thread builds the
		// instance and the test entry below.
		if(INST == null) {
			
			INST = new GuideConstructorRegistry();
		}
		
		return INST;
	}

	/** List of guide constructors. **/
	private CopyOnWriteArrayList<AbstractGuideConstructor> constructors;
	
	/**
	 * Constructs a new instance of the {@code GuideConstructorRegistry}.
	 */
	private GuideConstructorRegistry() {
		this.constructors = Lists.newCopyOnWriteArrayList();
		
		// Every registry instance starts with this one entry before anything else is registered.
		this.constructors.add(new AbstractGuideConstructor(VLID.of("test", "page1")) {
			
			@Override
			public Class<? extends AbstractInfoTabletPage> getPageClass() {
				return Test1.class;
			}
			
			@Override
			public MainMenuButton constructButton() {
				
				return new MainMenuButton("t", StandardThemeAssets.GSB_VANILLA_CREATIVE_TEXTFIELD, StandardThemeAssets.TEX_LOGO_DISCORD_BLU, Component.literal("Title 1"), StandardThemeAssets.COL_CONTAINER_TITLE_TEXT);
			}
		});
	}
	
	/**
	 * Registers a new {@code AbstractGuideConstructor} to the {@code GuideConstructorRegistry}.
	 * If the given {@code AbstractGuideConstructor} is null, then a {@code NullPointerException}
	 * will be thrown.
	 * 
	 * @param constructor The {@code AbstractGuideConstructor} to register.
	 */
	public void register(AbstractGuideConstructor constructor) {
		if(constructor == null) {
			
			throw new NullPointerException("Attempted to register null GuideConstructor");
		}
		
		this.constructors.add(constructor);
	}
	
	/**
	 * Retrieves all the registered {@code AbstractGuideConstructor}s stored in the {@code GuideConstructorRegistry}.
	 * 
	 * @return All the {@code AbstractGuideConstructor}s in the {@code GuideConstructorRegistry}.
	 */
	public List<AbstractGuideConstructor> getConstructors() {
		
		// The live backing list is returned, so callers can add or remove entries and see later
		// registrations.
		return this.constructors;
	}
	
	/**
	 * {@code AbstractGuideConstructor}s may produce a new instance of their guide,
	 * This method sorts the stored {@code AbstractGuideConstructor}s and constructs an
	 * {@code AbstractInfoTabletPage} instance of each of them.
	 * 
	 * @return All the newly constructed content guides.
	 */
	public List<AbstractInfoTabletPage> constructAll() {
		
		List<AbstractInfoTabletPage> pages = Lists.newArrayList();
		// Sorting reorders the stored list itself, so getConstructors() shows the sorted order
		// afterwards.
		Collections.sort(constructors);
		for(AbstractGuideConstructor constructor : this.constructors) {
			// A constructor whose page cannot be built adds null, so the result keeps one slot per
			// constructor and may contain nulls.
			pages.add(constructor.construct());
		}
		
		return pages;
	}

	public static class Test1 extends AbstractInfoTabletPage {
		
		public Test1(String id) {
			super(id);
		}
		
		@Override
		public void addElements() {
			// Panels are 120 by 58, the size passed to the grid, placed three per row
			// horizontally.
			GridAlignment grid = new GridAlignment(120, 58, 1, 1, 3, Alignment.HORIZONTAL);
			
			for(int i = 0; i < 14; i++) {
				SizablePanelElement sp1 = new SizablePanelElement("bg", StandardThemeAssets.GSB_VANILLA_CREATIVE_TEXTFIELD, 120, 58);
				// The extra 1 on each axis offsets every panel by one pixel from its grid cell.
				addElement(sp1, 1+grid.getCurrentXOffset(), 1+grid.getCurrentYOffset());
				
				grid.next();
			}
			
			addElement(new LabelElement("test", Component.literal("Page 1"), StandardThemeAssets.COL_CONTAINER_TITLE_TEXT), 30, 30);
			
			// A zero-width spacer placed at the grid's current y offset minus one.
			addElement(new SpacingElement("space", 0, 1), grid.getCurrentYOffset()-1, 0);
		}
	}
}

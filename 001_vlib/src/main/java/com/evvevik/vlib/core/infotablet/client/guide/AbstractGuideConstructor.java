package com.evvevik.vlib.core.infotablet.client.guide;

import com.evvevik.vlib.core.infotablet.client.button.MainMenuButton;
import com.evvevik.vlib.core.infotablet.client.page.AbstractInfoTabletPage;
import com.evvevik.vlib.core.obj.base.IProvideID;

import net.minecraft.resources.ResourceLocation;

/**
 * 
 * A {@code AbstractGuideConstructor} contains the necessary data to construct a main menu entry.
 * Entries can construct a new instance of the page along with the {@link MainMenuButton} that navigates to it.
 * All guides must have an assigned {@code ResourceLocation} representing a unique ID for the entry.
 *
 */
public abstract class AbstractGuideConstructor implements IProvideID, Comparable<AbstractGuideConstructor> {
	/**
	 * Fixed at construction; it feeds the page ID, the sort order and getID(), so it should be
	 * unique among registered guides.
	 */
	protected final ResourceLocation guideID;
	
	/**
	 * Constructs a new {@code AbstractGuideConstructor} with the required unique ID.
	 * 
	 * @param id The unique ID.
	 */
	public AbstractGuideConstructor(ResourceLocation id) {
		super();
		this.guideID = id;
	}

	/**
	 * Retrieves the class specifying the page in the abstract form of {@code AbstractInfoTabletPage} to construct.
	 *   
	 * @return The class of the navigable page.
	 */
	public abstract Class<? extends AbstractInfoTabletPage> getPageClass();
	
	/**
	 * Constructs the clickable menu button to assign into the main menu.
	 * 
	 * @return The constructed button.
	 */
	public abstract MainMenuButton constructButton();
	
	/**
	 * Attempts to construct a new {@code AbstractInfoTabletPage} of the given {@link AbstractGuideConstructor#getPageClass()} class.
	 * If no {@code AbstractInfoTabletPage} is created, returns null instead.
	 * 
	 * @return A newly created {@code AbstractInfoTabletPage} or null.
	 */
	public AbstractInfoTabletPage construct() {
		try {
			// Any exception from reflection or from the page constructor (no public String
			// constructor, abstract class, a throwing constructor) is swallowed here, so callers
			// must treat null as "page unavailable".
			return create(this.getPageClass(), this.guideID);
		}
		catch(Exception e) {
			return null;
		}
	}

	/**
	 * {@inheritDoc} This is {@link AbstractGuideConstructor#guideID}.
	 * 
	 */
	@Override
	public ResourceLocation getID() {
		return this.guideID;
	}
	
	@Override
	public int compareTo(AbstractGuideConstructor o) {
		// Order is the lexical order of the full "namespace:path" string, so "a:z" sorts before
		// "b:a" whatever the path.
		return this.guideID.toString().compareTo(o.guideID.toString());
	}
	
	/**
	 * Creates a new instance of a guide page based on the given class and with the string-based ID.
	 * Null parameters will result in a return of null.
	 * 
	 * @param pageClass The page class, which needs a public constructor taking a {@code String} ID.
	 * @param id The ID passed to the page as a string.
	 * @return The new page, or null.
	 * @throws Exception If the page could not be instantiated.
	 */
	public static AbstractInfoTabletPage create(Class<? extends AbstractInfoTabletPage> pageClass, ResourceLocation id) throws Exception {
		if(pageClass == null || id == null) {
			return null;
		}
		else {
			// The page receives the ID as its string form, e.g. "test:page1", so the page class
			// needs a public constructor taking exactly one String.
			return pageClass.getConstructor(String.class).newInstance(id.toString());
		}
	}
}

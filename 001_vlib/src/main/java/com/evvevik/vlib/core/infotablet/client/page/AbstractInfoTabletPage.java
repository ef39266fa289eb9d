package com.evvevik.vlib.core.infotablet.client.page;

import com.evvevik.vlib.core.ui.client.screen.element.container.DynamicContainerElement;

/**
 * <p>A {@code AbstractInfoTabletPage} is a base screen for displaying continuous information.</p>
 * 
 * <p>Pages have a singular id representing their content and may be linked to a parent page.</p>
 *
 */
public abstract class AbstractInfoTabletPage extends DynamicContainerElement implements Comparable {
	
	/**
	 * Null means no parent; it is set by AbstractInfoTabletIndex.addPage.
	 */
	private AbstractInfoTabletPage parentPage = null;
	
	public AbstractInfoTabletPage(String id) {
		super(id);
	}
	
	/**
	 * Assigns a {@code AbstractInfoTabletPage} to be linked to this page.
	 * 
	 * @param home The parent page.
	 */
	protected void setParentPage(AbstractInfoTabletPage home) {
		this.parentPage = home;
	}
	
	/**
	 * If this {@code AbstractInfoTabletPage} has a parent page assigned.
	 * 
	 * @return Whether the parent page exists.
	 */
	public boolean hasParentPage() {
		return this.parentPage != null;
	}

	/**
	 * Get the parent page if it exists.
	 * 
	 * @return The page associated as the parent page.
	 */
	protected AbstractInfoTabletPage getParentPage() {
		return this.parentPage;
	}

	@Override
	public int compareTo(Object o) {
		// All pages compare as equal, so sorting pages keeps their existing order.
		return 0;
	}
}

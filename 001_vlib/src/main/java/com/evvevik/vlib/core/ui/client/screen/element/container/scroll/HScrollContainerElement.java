package com.evvevik.vlib.core.ui.client.screen.element.container.scroll;

import com.evvevik.vlib.core.ui.client.screen.element.base.IElement;
import com.evvevik.vlib.core.ui.client.screen.element.box.SizablePanelElement;
import com.evvevik.vlib.core.ui.client.screen.element.container.FixedContainerElement;
import com.evvevik.vlib.core.ui.client.screen.element.container.ScissorContainerElement;
import com.evvevik.vlib.core.ui.client.screen.element.container.base.ElementPosition;
import com.evvevik.vlib.core.ui.client.screen.element.scroll.ScrollBarElement;
import com.evvevik.vlib.core.ui.client.screen.util.format.Alignment;
import com.evvevik.vlib.core.ui.theme.client.AssetID;

/**
 * <p>Basic horizontal scrolling container. Contains a {@link ScissorContainerElement}, and a
 * {@link ScrollBarElement} to scroll that container.</p>
 */
public abstract class HScrollContainerElement extends FixedContainerElement {
	
	/** The scrollbar shown on the horizontal side to scroll the internal container. */
	private ScrollBarElement scrollBar;
	
	/**
	 * Declared here but never assigned in this class.
	 */
	private SizablePanelElement background;
	
	/** The container being scrolled. */
	private ScissorContainerElement container;
	
	/** The scroll tab, the part the player clicks and drags to change scroll level. */
	private AssetID scrollTab;
	
	/** The scroll tab for when it's not needed. */
	private AssetID scrollTabDisabled;
	/**
	 * Pixels moved per scroll step; nothing in this class changes it after construction.
	 */
	private int scrollSpeed = 10;
	private ElementPosition scrollTabSize;
	
	/** The spacing between the scrolled container and the scroll bar. */
	private int spacing;
	
	/**
	 * <p>Constructor for HScrollContainerElement.</p>
	 *
	 * @param id a {@link java.lang.String} object
	 * @param xSize a int
	 * @param ySize a int
	 * @param scrollTabWidth a int
	 * @param scrollTabHeight a int
	 * @param scrollBox a
	 *                  {@link com.evvevik.vlib.core.ui.theme.client.AssetID}
	 *                  object
	 * @param scrollBoxDisabled a
	 *                  {@link com.evvevik.vlib.core.ui.theme.client.AssetID}
	 *                  object
	 * @param containerScrollbarSpacing a int
	 */
	public HScrollContainerElement(String id, int xSize, int ySize,
			int scrollTabWidth, int scrollTabHeight, AssetID scrollBox, AssetID scrollBoxDisabled, int containerScrollbarSpacing) {
		super(id, xSize, ySize);

		scrollTab = scrollBox;
		scrollTabDisabled = scrollBoxDisabled;
		scrollTabSize = new ElementPosition(scrollTabWidth, scrollTabHeight);
		spacing = containerScrollbarSpacing;
	}
	
	/** {@inheritDoc} */
	@Override
	public void addElements() {        
		// The scrolled area keeps the full width, and its height is narrowed by the spacing and
		// the tab height so the bar sits along the bottom. For example, a height of 60, spacing 2
		// and tab height 6 leave 52.
		container = new ScissorContainerElement("container", getSizeX(), getSizeY() - spacing - scrollTabSize.getY()) {
			
			@Override
			public void addElements() {
				HScrollContainerElement.this.addElementsInContainer();
			}
			
			@Override
			public void addElement(IElement ele, int x, int y) {
				super.addElement(ele, x, y);
				
				// super.addElement is called before this null check, so a null element still
				// reaches it.
				if (ele != null) {
					// Grow the scroll range to reach the element's right edge
					int t = x + ele.getSizeX();
					
					if (this.getXScrollMax() < t) {
						// Only the X range grows, and the Y max is set to 0 at the same time.
						// Because the max only rises, removing the widest element does not shrink
						// it.
						this.setScrollMax(t, 0);
					}
				}
			}
		};
		
		// Create the scrollbar driving the container
		scrollBar = new ScrollBarElement("scrollbar", scrollTabSize.getX(), scrollTabSize.getY(),
				scrollTab, scrollTabDisabled, Alignment.HORIZONTAL,
				this::getSizeX, container::getXScrollMax, container::getXScroll,
				this::getScrollSpeed, container::onScrollHorizontal);
		
		// The scrollbar is added to this container directly, because this class's addElement sends
		// elements into the inner container.
		super.addElement(container, 0, 0);
		super.addElement(scrollBar, 0, getSizeY() - scrollTabSize.getY());
	}
	
	/**
	 * {@inheritDoc}
	 *
	 * <p>Adds the element to the scrolled {@link #container} rather than
	 * to this object.</p>
	 */
	@Override
	public void addElement(IElement ele, int x, int y) {
		// This throws until addElements() has created the container, that is, before
		// initialisation.
		this.container.addElement(ele, x, y);
	}
	
	/**
	 * <p>Get the amount which the container should scroll each step.</p>
	 *
	 * @return The current speed.
	 */
	private int getScrollSpeed() {
		return scrollSpeed;
	}
	
	/**
	 * <p>Add the elements to be placed within the scrolled container.</p>
	 */
	public abstract void addElementsInContainer();
}

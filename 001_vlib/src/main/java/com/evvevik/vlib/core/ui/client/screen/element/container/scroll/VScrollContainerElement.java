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
 * <p>Basic vertical scrolling container. Contains a {@link ScissorContainerElement}, and a
 * {@link ScrollBarElement} to scroll that container.</p>
 */
public abstract class VScrollContainerElement extends FixedContainerElement {
	
	/** The scrollbar shown on the vertical side to scroll the internal container. */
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
	 * <p>Constructor for VScrollContainerElement.</p>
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
	public VScrollContainerElement(String id, int xSize, int ySize,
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
		// The scrolled area keeps the full height, and its width is narrowed by the spacing and
		// the tab width so the bar sits on the right. For example, a width of 100, spacing 2 and
		// tab width 8 leave 90.
		container = new ScissorContainerElement("container", getSizeX() - spacing - scrollTabSize.getX(), getSizeY()) {
			
			@Override
			public void addElements() {
				VScrollContainerElement.this.addElementsInContainer();
			}
			
			@Override
			public void addElement(IElement ele, int x, int y) {
				super.addElement(ele, x, y);
				
				// super.addElement is called before this null check, so a null element still
				// reaches it.
				if (ele != null) {
					// Grow the scroll range to reach the element's bottom edge
					int t = y + ele.getSizeY();
					
					if (this.getYScrollMax() < t) {
						// Only the Y range grows, and the X max is set to 0 at the same time.
						// Because the max only rises, removing the tallest element does not shrink
						// it.
						this.setScrollMax(0, t);
					}
				}
			}
		};
		
		// Create the scrollbar driving the container
		scrollBar = new ScrollBarElement("scrollbar", scrollTabSize.getX(), scrollTabSize.getY(),
				scrollTab, scrollTabDisabled, Alignment.VERTICAL,
				this::getSizeY, container::getYScrollMax, container::getYScroll,
				this::getScrollSpeed, container::onScrollVertical);
		
		// The scrollbar is added to this container directly, because this class's addElement sends
		// elements into the inner container.
		super.addElement(container, 0, 0);
		super.addElement(scrollBar, getSizeX() - scrollTabSize.getX(), 0);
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

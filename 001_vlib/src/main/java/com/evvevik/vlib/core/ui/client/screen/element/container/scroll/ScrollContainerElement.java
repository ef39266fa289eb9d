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
 * <p>Basic horizontal and vertical scrolling container. Contains a
 * {@link ScissorContainerElement}, and
 * two {@link ScrollBarElement}s to scroll that container.</p>
 */
public abstract class ScrollContainerElement extends FixedContainerElement {
	
	/**
	 * Declared here but never assigned in this class.
	 */
	private SizablePanelElement background;
	
	/** The container being scrolled. */
	private ScissorContainerElement container;
	
	/** The horizontal scrollbar, the scroll tab and its size. */
	private ScrollBarElement hBar;
	private ElementPosition hTabSize;
	private AssetID hTab;
	private AssetID hTabDisabled;
	private int hSpacing;
	/**
	 * Pixels moved per scroll step on each axis; nothing in this class changes these after
	 * construction.
	 */
	private int hScrollSpeed = 10;
	
	/** The vertical scrollbar, the scroll tab and its size. */
	private ScrollBarElement vBar;
	private ElementPosition vTabSize;
	private AssetID vTab;
	private AssetID vTabDisabled;
	private int vSpacing;
	private int vScrollSpeed = 10;
	
	/**
	 * <p>Constructor for ScrollContainerElement.</p>
	 *
	 * @param id a {@link java.lang.String} object
	 * @param xSize a int
	 * @param ySize a int
	 * @param hTabWidth a int
	 * @param hTabHeight a int
	 * @param hSpacing a int
	 * @param hTab a {@link com.evvevik.vlib.core.ui.theme.client.AssetID} object
	 * @param hTabDisabled a {@link com.evvevik.vlib.core.ui.theme.client.AssetID} object
	 * @param vTabWidth a int
	 * @param vTabHeight a int
	 * @param vSpacing a int
	 * @param vTab a {@link com.evvevik.vlib.core.ui.theme.client.AssetID} object
	 * @param vTabDisabled a {@link com.evvevik.vlib.core.ui.theme.client.AssetID} object
	 */
	public ScrollContainerElement(String id, int xSize, int ySize,
			int hTabWidth, int hTabHeight, int hSpacing, AssetID hTab, AssetID hTabDisabled,
			int vTabWidth, int vTabHeight, int vSpacing, AssetID vTab, AssetID vTabDisabled) {
		super(id, xSize, ySize);

		this.hTab = hTab;
		this.hTabDisabled = hTabDisabled;
		this.hTabSize = new ElementPosition(hTabWidth, hTabHeight);
		this.hSpacing = hSpacing;
		
		this.vTab = vTab;
		this.vTabDisabled = vTabDisabled;
		this.vTabSize = new ElementPosition(vTabWidth, vTabHeight);
		this.vSpacing = vSpacing;
	}
	
	/** {@inheritDoc} */
	@Override
	public final void addElements() {        
		// The width is reduced by the vertical bar's tab width and the height by the horizontal
		// bar's tab height. For example, a size of 100x80, spacing 2 and tabs 27x6 and 6x27 give
		// 92x72.
		container = new ScissorContainerElement("container", getSizeX() - hSpacing - vTabSize.getX(), getSizeY() - vSpacing - hTabSize.getY()) {
			
			@Override
			public final void addElements() {
				ScrollContainerElement.this.addElementsInContainer();
			}
			
			@Override
			public void addElement(IElement ele, int x, int y) {
				// super.addElement is called before this null check, so a null element still
				// reaches it.
				super.addElement(ele, x, y);
				
				if (ele != null) {
					// Grow the scroll ranges to reach the element's far edges
					int nx = x + ele.getSizeX();
					int ny = y + ele.getSizeY();
					
					// The two axes grow independently and only ever increase, so each max ends up
					// as the farthest right and bottom edge of any element added.
					if (nx > this.getXScrollMax()) {
						this.setXScrollMax(nx);
					}
					if (ny > this.getYScrollMax()) {
						this.setYScrollMax(ny);
					}
				}
			}
			
			// These overrides only call super, so they do not change behaviour.
			@Override
			public void update() {
				super.update();
			}
			
			@Override
			public void mouseClickedResponse(IElement element, double mouseX, double mouseY, int mouseButton) {
				super.mouseClickedResponse(element, mouseX, mouseY, mouseButton);
			}
		};
		
		// Create the scrollbars driving the container
		vBar = new ScrollBarElement("vbar",
				vTabSize.getX(), vTabSize.getY(), this.vTab, this.vTabDisabled, Alignment.VERTICAL,
				this::getYScrollSize, container::getYScrollMax, container::getYScroll,
				this::getVScrollSpeed, container::onScrollVertical);
		
		hBar = new ScrollBarElement("hbar",
				hTabSize.getX(), hTabSize.getY(), this.hTab, this.hTabDisabled, Alignment.HORIZONTAL,
				this::getXScrollSize, container::getXScrollMax, container::getXScroll,
				this::getHScrollSpeed, container::onScrollHorizontal);
		
		super.addElement(container, 0, 0);
		// The vertical bar is placed at x = width − vTab width, and the horizontal bar at y =
		// height − hTab height. This matches the inset used for the inner container above.
		super.addElement(vBar, getSizeX() - vTabSize.getX(), 0);
		super.addElement(hBar, 0, getSizeY() - hTabSize.getY());
	}
	
	/** {@inheritDoc} */
	@Override
	public void mouseClickedResponse(IElement element, double mouseX, double mouseY, int mouseButton) {
		super.mouseClickedResponse(element, mouseX, mouseY, mouseButton);
	}
	
	/**
	 * <p>Set the maximum amount of scroll possible in either dimension.
	 * This should be called after the container has been initialised.</p>
	 *
	 * @param xScroll The max scroll amount on the X-axis.
	 * @param yScroll The max scroll amount on the Y-axis.
	 */
	public void setMaxScroll(int xScroll, int yScroll) {
		// This throws until addElements() has created the container. The values given replace the
		// maxima that were grown while elements were being added.
		container.setScrollMax(xScroll, yScroll);
	}
	
	/**
	 * <p>Revert the scroll to default for the X-axis.</p>
	 */
	public void resetXScroll() {
		container.setXScroll(0);
	}
	
	/**
	 * <p>Revert the scroll to default for the Y-axis.</p>
	 */
	public void resetYScroll() {
		container.setYScroll(0);
	}
	
	/**
	 * <p>Get the length of the horizontal scroll bar track.</p>
	 *
	 * @return a int
	 */
	private int getXScrollSize() {
		// The track is the full width less a fixed 7, whatever the tab size or spacing; a width of
		// 100 gives 93. getYScrollSize() does the same for the height.
		return getSizeX() - 7;
	}
	
	/**
	 * <p>Get the length of the vertical scroll bar track.</p>
	 *
	 * @return a int
	 */
	private int getYScrollSize() {
		return getSizeY() - 7;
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
	 * <p>Get the amount which the container should scroll each step, for the X-axis.</p>
	 *
	 * @return The current speed.
	 */
	private int getHScrollSpeed() {
		return hScrollSpeed;
	}
	
	/**
	 * <p>Get the amount which the container should scroll each step, for the Y-axis.</p>
	 *
	 * @return The current speed.
	 */
	private int getVScrollSpeed() {
		return vScrollSpeed;
	}
	
	/**
	 * <p>Add the elements to be placed within the scrolled container.</p>
	 */
	public abstract void addElementsInContainer();
}

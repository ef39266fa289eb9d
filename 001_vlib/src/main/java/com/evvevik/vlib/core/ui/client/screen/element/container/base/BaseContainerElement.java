package com.evvevik.vlib.core.ui.client.screen.element.container.base;

import com.evvevik.vlib.core.ui.client.screen.IVLScreen;
import com.evvevik.vlib.core.ui.client.screen.element.VLElement;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElement;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementContainer;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementDraw;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementInput;
import com.evvevik.vlib.core.ui.client.screen.util.GuiUtils;
import com.evvevik.vlib.core.ui.theme.client.Theme;
import com.evvevik.vlib.core.util.annotations.NotNull;

import java.util.List;

/**
 * <p>An implementation of an {@link IElementContainer}, handling some
 * general logic and ensuring proper functions happen.</p>
 */
public abstract class BaseContainerElement extends VLElement
    implements IElementContainer, IElementDraw, IElementInput {
    
    /** <i>true</i>, if this container has run through the
     * {@link #addElements()} function. */
    private boolean initialised = false;
    
    /**
     * <p>Constructor for BaseContainerElement.</p>
     *
     * @param id a {@link java.lang.String} object
     */
    public BaseContainerElement(String id) {
        super(id);
    }
    
    /** {@inheritDoc} */
    @Override
    public final void initContainer() {
        // Repeated calls return here, so addElements() runs at most once per container and
        // children are never added twice.
        if (initialised) return;
        
        // Elements are only added on the first initialisation.
        addElements();
        
        // The flag is set before child containers are initialised, so an element added during that
        // step sees this container as initialised and is initialised at once.
        initialised = true;
        
        // Initialise any child containers as well.
        GuiUtils.initContainerAll(getElementList());
    }
    
    /**
     * <p>Whether this container has already been initialised.</p>
     *
     * @return <i>true</i> once {@link #initContainer()} has run
     */
    protected final boolean isInitialised() {
        return initialised;
    }

	@Override
	public IVLScreen getScreen() {
		// Screen and theme come from the parent container, so these throw if called before this
		// element has a container.
		return getContainer().getScreen();
	}
    
    /** {@inheritDoc} */
    @Override
    public final Theme getTheme() {
        return getContainer().getTheme();
    }
    
    /** {@inheritDoc} */
    @Override
    public final void onThemeChanged(Theme current) {
        // The theme change is only passed on to the children; this container keeps no theme of its
        // own.
        GuiUtils.onThemeChangedAll(current, getElementList());
    }
    
    /**
     * <p>Get the full list of {@link IElement}s
     * held by this container.</p>
     *
     * @return a {@link java.util.List} object
     */
    @NotNull
    protected abstract List<IElement> getElementList();
    
    /**
     * <p>Add this container's child elements. Called once, when the
     * container is initialised.</p>
     */
    public abstract void addElements();
    
    /** {@inheritDoc} */
    @Override
    public boolean emouseClicked(double mouseX, double mouseY, int mouseButton) {
        // Every child gets the click first, and the container then claims the event only if the
        // cursor is within its bounds, whatever the children returned. Coordinates are cut to int
        // for the bounds check, so 10.9 is tested as 10.
        GuiUtils.mouseClickedCheckAll(mouseX, mouseY, mouseButton, this, getElementList());
        return withinBounds((int) mouseX, (int) mouseY);
    }

    @Override
    public boolean emouseReleased(double mouseX, double mouseY, int mouseButton) {
        GuiUtils.mouseReleasedCheckAll(mouseX, mouseY, mouseButton, this, getElementList());
        return withinBounds((int) mouseX, (int) mouseY);
    }

    @Override
    public boolean emouseDragged(double mouseX, double mouseY, int mouseButton, double mouseXScroll, double mouseYScroll) {
        GuiUtils.mouseDraggedCheckAll(mouseX, mouseY, mouseButton, mouseXScroll, mouseYScroll, this, getElementList());
        return withinBounds((int) mouseX, (int) mouseY);
    }

    @Override
    public boolean emouseScrolled(double mouseX, double mouseY, double scrolled) {
        // Scroll, key and character events return the children's combined result instead of a
        // bounds check, since they are not tied to where the cursor is.
        return GuiUtils.mouseScrolledCheckAll(mouseX, mouseY, scrolled, this, getElementList());
    }

    @Override
    public boolean ekeyPressed(int key, int scanCode, int modifiers) {
        return GuiUtils.keyPressedCheckAll(key, scanCode, modifiers, this, getElementList());
    }

    @Override
    public boolean ekeyReleased(int key, int scanCode, int modifiers) {
        return GuiUtils.keyReleasedCheckAll(key, scanCode, modifiers, this, getElementList());
    }

    @Override
    public boolean echarTyped(char ch, int modifiers) {
        return GuiUtils.charTypedCheckAll(ch, modifiers, this, getElementList());
    }
    
    /**
     * {@inheritDoc}
     *
     * <p>Default behaviour is sending the response to the parent container to
     * handle. If you want the container to handle its own response, override
     * this.</p>
     */
    @Override
    public void mouseClickedResponse(IElement element, double mouseX, double mouseY, int mouseButton) {
        // Responses bubble up the chain of parent containers until one overrides the method to
        // handle them.
        getContainer().mouseClickedResponse(element, mouseX, mouseY, mouseButton);
    }
    
    /** {@inheritDoc} */
    @Override
    public void mouseReleasedResponse(IElement element, double mouseX, double mouseY,
        int mouseButton) {
        getContainer().mouseReleasedResponse(element, mouseX, mouseY, mouseButton);
    }
    
    /** {@inheritDoc} */
    @Override
    public void mouseDraggedResponse(IElement element, double mouseXStart, double mouseYStart,
        int mouseButton, double mouseXEnd, double mouseYEnd) {
        getContainer().mouseDraggedResponse(
            element, mouseXStart, mouseYStart, mouseButton, mouseXEnd, mouseYEnd);
    }
    
    /** {@inheritDoc} */
    @Override
    public void mouseScrolledResponse(IElement element, double mouseX, double mouseY,
        double scrolled) {
        getContainer().mouseScrolledResponse(element, mouseX, mouseY, scrolled);
    }
    
    /** {@inheritDoc} */
    @Override
    public void keyPressedResponse(IElement element, int key, int scanCode, int modifiers) {
        getContainer().keyPressedResponse(element, key, scanCode, modifiers);
    }
    
    /** {@inheritDoc} */
    @Override
    public void keyReleasedResponse(IElement element, int key, int scanCode, int modifiers) {
        getContainer().keyReleasedResponse(element, key, scanCode, modifiers);
    }
    
    /** {@inheritDoc} */
    @Override
    public void charTypedResponse(IElement element, char ch, int modifiers) {
        getContainer().charTypedResponse(element, ch, modifiers);
    }

}

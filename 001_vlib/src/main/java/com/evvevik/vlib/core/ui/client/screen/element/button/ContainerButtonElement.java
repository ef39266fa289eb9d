/*
 * Button whose look for each state is a separate fixed container of child elements, so a subclass
 * builds a state's appearance by adding elements instead of drawing by hand. The constructor
 * creates four empty containers owned by the button. addElements, called from initContainer, fills
 * them through the add helpers before each container is initialized. Drawing uses only the
 * container matching the state ButtonElement chose, while theme changes and updates reach all
 * four. The button also acts as the children's container: it ignores their input responses and
 * delegates screen and theme to its own enclosing container.
 */
package com.evvevik.vlib.core.ui.client.screen.element.button;

import com.evvevik.vlib.core.ui.client.screen.IVLScreen;
import com.evvevik.vlib.core.ui.client.screen.element.VLElement;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElement;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementContainer;
import com.evvevik.vlib.core.ui.client.screen.element.container.FixedContainerElement;
import com.evvevik.vlib.core.ui.theme.client.Theme;

import net.minecraft.client.gui.GuiGraphics;

public abstract class ContainerButtonElement extends ButtonElement implements IElementContainer {
    /**
     * One container per state: en for ENABLED, ho for HOVER, db for DISABLED and fo for SELECTED.
     */
    protected FixedContainerElement en;
    protected FixedContainerElement ho;
    protected FixedContainerElement db;
    protected FixedContainerElement fo;

    public ContainerButtonElement(String id, int xSize, int ySize){
        super(id, xSize, ySize);
        // Each state container has an empty addElements, so its contents come only from this
        // button's add methods.
        en = new FixedContainerElement("enabled", xSize, ySize){
            public void addElements() {}
        };
        en.setOwner(this);
        ho = new FixedContainerElement("hover", xSize, ySize){
            public void addElements() {}
        };
        ho.setOwner(this);
        db = new FixedContainerElement("disabled", xSize, ySize){
            public void addElements() {}
        };
        db.setOwner(this);
        fo = new FixedContainerElement("focused", xSize, ySize){
            public void addElements() {}
        };
        fo.setOwner(this);
    }

    //Obligatory abstract method
    public abstract void addElements();

    //Auxiliary methods

    @Override
    protected void drawButtonStateBackground(GuiGraphics graphics, EnumElementState state, double mx, double my, float partialTicks) {
        // Only the container for the current state draws, and the other three are skipped this
        // frame.
        switch (state) {
            case ENABLED:
                en.renderBg(graphics, mx, my, partialTicks);
                return;
            case DISABLED:
                db.renderBg(graphics, mx, my, partialTicks);
                return;
            case HOVER:
                ho.renderBg(graphics, mx, my, partialTicks);
                return;
            case SELECTED:
                fo.renderBg(graphics, mx, my, partialTicks);
        }
    }

    @Override
    protected void drawButtonStateForeground(GuiGraphics graphics, EnumElementState state, double mx, double my) {
        switch (state) {
            case ENABLED:
                en.renderFg(graphics, mx, my);
                return;
            case DISABLED:
                db.renderFg(graphics, mx, my);
                return;
            case HOVER:
                ho.renderFg(graphics, mx, my);
                return;
            case SELECTED:
                fo.renderFg(graphics, mx, my);
        }
    }

    /**
     * The same element instance goes into all four containers, so it is shared by every state.
     */
    public void addElementAllStates(VLElement ele, int x, int y) {
        en.addElement(ele, x, y);
        ho.addElement(ele, x, y);
        db.addElement(ele, x, y);
        fo.addElement(ele, x, y);
    }

    /**
     * Arguments run enabled, disabled, hover, focused. A null skips that state, so one call can
     * fill only some of them.
     */
    public void addElementEach(VLElement enabled, VLElement disabled, VLElement hover, VLElement focused, int x, int y) {
        if(enabled != null) en.addElement(enabled, x, y);
        if(hover != null) ho.addElement(hover, x, y);
        if(disabled != null) db.addElement(disabled, x, y);
        if(focused != null) fo.addElement(focused, x, y);
    }

    public void addElementEnabled(VLElement ele, int x, int y) {
        en.addElement(ele, x, y);
    }

    public void addElementHover(VLElement ele, int x, int y) {
        ho.addElement(ele, x, y);
    }

    public void addElementDisabled(VLElement ele, int x, int y) {
        db.addElement(ele, x, y);
    }

    public void addElementFocused(VLElement ele, int x, int y) {
        fo.addElement(ele, x, y);
    }

    //Implementation of IElementThemeListener

    @Override
    public void onThemeChanged(Theme current) {
        en.onThemeChanged(current);
        db.onThemeChanged(current);
        ho.onThemeChanged(current);
        fo.onThemeChanged(current);
    }

    //Implementation of IElementContainer

    @Override
    public IVLScreen getScreen() {
        // Requires the button to already sit in a container; getTheme delegates the same way.
        return getContainer().getScreen();
    }

    @Override
    public void initContainer() {
        // Subclass elements are added first so that they exist when the state containers
        // initialize.
        addElements();
        en.initContainer();
        db.initContainer();
        ho.initContainer();
        fo.initContainer();
    }

    /**
     * Child events get no reply here, so these response hooks are left empty.
     */
    @Override
    public void mouseClickedResponse(IElement element, double mouseX, double mouseY, int mouseButton) {}

    @Override
    public void mouseReleasedResponse(IElement element, double mouseX, double mouseY, int mouseButton) {}

    @Override
    public void mouseDraggedResponse(IElement element, double mouseXStart, double mouseYStart, int mouseButton, double mouseXEnd, double mouseYEnd) {}

    @Override
    public void mouseScrolledResponse(IElement element, double mouseX, double mouseY, double scrolled) {}

    @Override
    public void keyPressedResponse(IElement element, int key, int scanCode, int modifiers) {}

    @Override
    public void keyReleasedResponse(IElement element, int key, int scanCode, int modifiers) {}

    @Override
    public void charTypedResponse(IElement element, char ch, int modifiers) {}

    /**
     * Returns zero for every child, so no shift is added to the position each child was given.
     */
    @Override
    public int getContainerOffsetX(IElement ele) {
        return 0;
    }

    @Override
    public int getContainerOffsetY(IElement ele) {
        return 0;
    }

    @Override
    public Theme getTheme() {
        return getContainer().getTheme();
    }

    @Override
    public void update() {
        // All four containers update each tick, whether they are visible or not.
        en.update();
        db.update();
        ho.update();
        fo.update();
    }
}

/*
 * Keeps a container's children in one ordered list and routes every container duty through that
 * list. Children join through addElement, which makes this container their owner and, once
 * initialisation has run, initialises a child container straight away. Saving and loading group
 * all child data under a compound tag keyed by this element's ID. Update, drawing and input each
 * pass the whole list to GuiUtils helpers, and the input handlers here return false whatever the
 * children do.
 */
package com.evvevik.vlib.core.ui.client.screen.element.container.base;

import com.google.common.collect.Lists;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElement;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementContainer;
import com.evvevik.vlib.core.ui.client.screen.util.GuiUtils;
import com.evvevik.vlib.core.util.annotations.NotNull;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;

public abstract class BaseListContainerElement extends BaseContainerElement {
    
    /**
     * The same list backs getElementList, so the base class's initialisation and theme propagation
     * walk exactly these children; adding to it directly skips the owner and initialisation steps
     * in addElement.
     */
    protected List<IElement> elements = Lists.newArrayList();
    
    /**
     * <p>Constructor for BaseListContainerElement.</p>
     *
     * @param id a {@link java.lang.String} object
     */
    public BaseListContainerElement(String id) {
        super(id);
    }
    
    /**
     * {@inheritDoc}
     *
     * <p>A list of all the elements held by this container.</p>
     */
    @NotNull
    @Override
    protected List<IElement> getElementList() {
        return elements;
    }
    
    /**
     * <p>Add an element to this container. If the container is already
     * initialised, a child container is initialised straight away.</p>
     *
     * @param element a {@link com.evvevik.vlib.core.ui.client.screen.element.base.IElement}
     *                object
     */
    public void addElement(IElement element) {
        // A null element is ignored without error.
        if (element != null) {
            elements.add(element);
            element.setOwner(this);

            // initContainer only runs addElements once, so a child container added after that
            // point would otherwise never be initialised.
            if (this.isInitialised() && element instanceof IElementContainer)
                ((IElementContainer)element).initContainer();
        }
    }

    @Override
    public void load(CompoundTag nbt) {
        // If the tag holds no entry for this ID, getCompound yields an empty compound and each
        // child loads from that.
        CompoundTag ct = nbt.getCompound(this.getID());

        for (IElement ele : elements) {
            ele.load(ct);
        }
    }

    @Override
    public CompoundTag save(CompoundTag nbt) {
        CompoundTag ct = nbt.getCompound(this.getID());

        for (IElement ele : elements) {
            ele.save(ct);
        }

        // The fetched compound may be a new one not yet stored in nbt, so it is written back under
        // the ID after the children have filled it.
        nbt.put(this.getID(), ct);

        return nbt;
    }

    @Override
    public void update() {
        GuiUtils.updateAll(elements);
    }
    
    /** {@inheritDoc} */
    @Override
    public void renderBg(GuiGraphics graphics, double mouseX, double mouseY, float partialTicks) {
        GuiUtils.drawBackground(graphics, mouseX, mouseY, partialTicks,this, elements);
    }
    
    /** {@inheritDoc} */
    @Override
    public void renderFg(GuiGraphics graphics, double mouseX, double mouseY) {
        GuiUtils.drawForeground(graphics, mouseX, mouseY, this, elements);
    }
    
    /** {@inheritDoc} */
    @Override
    public void drawTooltips(GuiGraphics graphics, double mouseX, double mouseY) {
        GuiUtils.drawTooltips(graphics, mouseX, mouseY, this, elements);
    }
    
    /** {@inheritDoc} */
    @Override
    public boolean emouseClicked(double mouseX, double mouseY, int mouseButton) {
        GuiUtils.mouseClickedCheckAll(mouseX, mouseY, mouseButton, this, elements);
        // The children are still offered the click, but false is returned whatever they do or
        // wherever the pointer lies, unlike the bounds check in BaseContainerElement; the other
        // input handlers below follow the same pattern.
        return false;
    }

    @Override
    public boolean emouseReleased(double mouseX, double mouseY, int mouseButton) {
        GuiUtils.mouseReleasedCheckAll(mouseX, mouseY, mouseButton, this, elements);
        return false;
    }

    @Override
    public boolean emouseDragged(double mouseXStart, double mouseYStart, int mouseButton, double mouseXEnd, double mouseYEnd) {
        GuiUtils.mouseDraggedCheckAll(mouseXStart, mouseYStart, mouseButton, mouseXEnd, mouseYEnd, this, elements);
        return false;
    }

    @Override
    public boolean emouseScrolled(double mouseX, double mouseY, double scrolled) {
        GuiUtils.mouseScrolledCheckAll(mouseX, mouseY, scrolled, this, elements);
        return false;
    }

    @Override
    public boolean ekeyPressed(int key, int scanCode, int modifiers) {
        GuiUtils.keyPressedCheckAll(key, scanCode, modifiers, this, elements);
        return false;
    }

    @Override
    public boolean ekeyReleased(int key, int scanCode, int modifiers) {
        GuiUtils.keyReleasedCheckAll(key, scanCode, modifiers, this, elements);
        return false;
    }

    @Override
    public boolean echarTyped(char ch, int modifiers) {
        GuiUtils.charTypedCheckAll(ch, modifiers, this, elements);
        return false;
    }
}

/*
 * A container element that keeps its children in an ordered list and forwards to all of them the
 * save, load, update, render and input calls it gets. NBT data is nested: children read and write
 * inside a sub-tag keyed by this container's ID, so two containers with different IDs keep their
 * data apart. Rendering and input go through GuiUtils helpers, which receive this container along
 * with the list. The input handlers always return false.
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

public abstract class BaseListContainerElement extends BaseContainerElement
{
	
	/** IElement le container */
	protected List<IElement> elements = Lists.newArrayList();
	
	public BaseListContainerElement(String id)
	{
		super(id);
	}

	
	
	@NotNull
	@Override
	protected List<IElement> getElementList() 
	{
		return elements;
	}
	
	/**
	 * Null is ignored. A child container added after this container is initialised is initialised
	 * here right away, since it joined after the initial pass.
	 */
	public void addElement(IElement element)
	{
		if (element != null) 
		{
			elements.add(element);
			element.setOwner(this);
			if (isInitialised() && element instanceof IElementContainer)
				((IElementContainer) element).initContainer();
		}
	}
	
	
	//----UPDATE-----------------------------------------------------------------

	/** read data from nbt to comp (load elements)*/
	@Override
	public void load(CompoundTag nbt) 
	{
		// Children read from the sub-tag under this container's ID, not from nbt itself, matching
		// the layout that save writes.
		CompoundTag ct = nbt.m_128469_(getID());
		
		for(IElement ele : elements)
		{
			ele.load(ct);
		}
	}
	
	
	/** write data from comp to nbt (save elements)*/
    @Override
	public CompoundTag save(CompoundTag nbt)
	{
   	 	// Each child writes into the same sub-tag, so child IDs must differ or later children
   	 	// overwrite earlier ones' keys.
   	 	CompoundTag ct = nbt.m_128469_(getID());
   	 	
   	 	for(IElement ele : elements)
		{
			ele.save(ct);
		}
   	 	// Writing the sub-tag back under the ID attaches the children's data to the returned nbt.
   	 	nbt.m_128365_(getID(), ct);
   	 	
   	 	return nbt;
	}
	
	/** update elements for this container */
	@Override
	public void update() 
	{
		GuiUtils.updateAll(elements);
	}
	
	
	//----GUI-----------------------------------------------------------------

	/** call the render background for all elements */
	@Override
	public void renderBg(GuiGraphics graphics, double mouseX, double mouseY, float partialTicks)
	{
		GuiUtils.drawBackground(graphics, mouseX, mouseY, partialTicks, this, elements);
	}
	
	/** call the render foreground for all elements */
	@Override
	public void renderFg(GuiGraphics graphics, double mouseX, double mouseY)
	{
		GuiUtils.drawForeground(graphics, mouseX, mouseY, this, elements);
	}
	
	/** call the render tool tips for all elements */
	@Override
	public void drawTooltips(GuiGraphics graphics, double mouseX, double mouseY)
	{
		GuiUtils.drawTooltips(graphics, mouseX, mouseY, this, elements);
	}
	
	
	/**
	 * Every child is checked through GuiUtils; the container itself never reports the click as
	 * handled, whatever its children do.
	 */
	@Override
	public boolean emouseClicked(double mouseX, double mouseY, int mouseButton)
	{
		GuiUtils.mouseClickedCheckAll(mouseX, mouseY, mouseButton, this, elements);
		return false;
	}
	
	@Override
	public boolean emouseReleased(double mouseX, double mouseY, int mouseButton)
	{
		GuiUtils.mouseReleasedCheckAll(mouseX, mouseY, mouseButton, this, elements);
		return false;
	}
	
	@Override
	public boolean emouseDragged(double mouseXStart, double mouseYStart, int mouseButton, double mouseXEnd, double mouseYEnd)
	{
		GuiUtils.mouseDraggedCheckAll(mouseXStart, mouseYStart, mouseButton, mouseXEnd, mouseYEnd, this, elements);
		return false;
	}
	
	@Override
	public boolean emouseScrolled(double mouseX, double mouseY, double scrolled)
	{
		GuiUtils.mouseScrolledCheckAll(mouseX, mouseY, scrolled, this, elements);
		return false;
	}
	
	/**
	 * Key and char events follow the same pattern: pass to all children, return false.
	 */
	@Override
	public boolean ekeyPressed(int key, int scanCode, int modifiers)
	{
		GuiUtils.keyPressedCheckAll(key, scanCode, modifiers, this, elements);
		return false;
	}
	
	@Override
	public boolean ekeyReleased(int key, int scanCode, int modifiers)
	{
		GuiUtils.keyReleasedCheckAll(key, scanCode, modifiers, this, elements);
		return false;
	}
	
	@Override
	public boolean echarTyped(char ch, int modifiers)
	{
		GuiUtils.charTypedCheckAll(ch, modifiers, this, elements);
		return false;
	}
	
	
}

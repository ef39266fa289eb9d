/*
 * Holds a set of child elements keyed by raw ID. Only one of them, the current index, is sized,
 * updated, drawn, given input and saved at a time, as for tabs or pages. Each child added through
 * addIndex also gets a number in order of addition, so callers can step through the children by
 * number with wrap-around. Subclasses add their children in addIndices, which initContainer calls
 * before initializing them. Theme changes reach every child.
 */
package com.evvevik.vlib.core.ui.client.screen.element;

import com.google.common.collect.Maps;
import com.evvevik.vlib.core.ui.client.screen.IVLScreen;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElement;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementContainer;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementDraw;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementDrawTooltip;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementInput;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementUpdate;
import com.evvevik.vlib.core.ui.client.screen.util.GuiUtils;
import com.evvevik.vlib.core.ui.theme.client.Theme;
import com.evvevik.vlib.core.util.StringUtils;
import com.evvevik.vlib.core.util.logic.lambda.Action1a;

import java.util.Collection;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;

/**
 * Use this element when you have multiple elements that act a switchable
 * content of a container, like a list or a tab manager
 * 
 * @param <TYPE> -
 *               the element you are indexing
 */
public abstract class IndexElement<TYPE extends IElement> extends VLElement implements IElementContainer, IElementDraw, IElementInput {

	/**
	 * Children by raw ID. This is a HashMap, so iterating it does not follow the order of
	 * addition.
	 */
	private Map<String, TYPE> indices = Maps.newHashMap();
	/**
	 * idToNum and numToId are inverse maps that give each raw ID the number it got in addIndex,
	 * counting from 0.
	 */
	private Map<String, Integer> idToNum = Maps.newHashMap();
	private Map<Integer, String> numToId = Maps.newHashMap();
	/**
	 * The next number to hand out. It counts every addIndex call with a non-null element, repeated
	 * IDs included.
	 */
	private int totalIndices = 0;
	private String currentIndex;

	private Action1a<IElement> onIndexChangedListener;

	public IndexElement(String id) {
		super(id);
	}

	/**
	 * Execute a task for each index
	 * 
	 * @param action
	 */
	public void forEach(Action1a<IElement> action) {
		// A null action is ignored. Children are visited in HashMap order, not by number.
		if (action == null) {
			return;
		}

		for (TYPE e : indices.values()) {
			action.execute(e);
		}
	}

	/**
	 * Called whenever the index is changed.
	 * 
	 * @param listener
	 */
	public void setOnIndexChangedListener(Action1a<IElement> listener) {
		// Null is ignored, so once a listener is set it can be replaced but not removed.
		if (listener != null) {
			onIndexChangedListener = listener;
		}
	}

	@Override
	public final void load(CompoundTag nbt) {
		// The state lives in a child tag stored under this element's ID, which is the layout that
		// save writes.
		CompoundTag tn = nbt.m_128469_(this.getID());

		// The index is restored first so that the next line loads into the child that was active
		// when saved. If the saved ID is absent, setIndex returns false and the child that is
		// already current loads the tag. This also fires the change listener.
		this.setIndex(tn.m_128461_("index"));

		// Expects a current child to exist. With no indices, getCurrentIndex returns null.
		this.getCurrentIndex().load(tn);
	}

	@Override
	public final CompoundTag save(CompoundTag nbt) {

		CompoundTag tn = new CompoundTag();
		// The active ID and the active child's own state share one tag. Other children's state is
		// not saved.
		tn.m_128359_("index", this.currentIndex);

		this.getCurrentIndex().save(tn);

		nbt.m_128365_(this.getID(), tn);
		return nbt;
	}

	@Override
	public int getSizeX() {
		// The size follows the active child, so it changes with the index. It is 0 when there is
		// no current child.
		IElement ele = indices.get(currentIndex);
		return ele != null ? ele.getSizeX() : 0;
	}

	@Override
	public int getSizeY() {
		IElement ele = indices.get(currentIndex);
		return ele != null ? ele.getSizeY() : 0;
	}

	@Override
	public IVLScreen getScreen() {
		return getContainer().getScreen();
	}

	@Override
	public Theme getTheme() {
		return this.getContainer().getTheme();
	}

	@Override
	public int getContainerOffsetX(IElement ele) {
		return 0;
	}

	@Override
	public int getContainerOffsetY(IElement ele) {
		return 0;
	}

	@Override
	public void update() {
		IElement ele = indices.get(currentIndex);

		// Children that do not implement IElementUpdate are skipped.
		if (ele != null && ele instanceof IElementUpdate) {
			((IElementUpdate) ele).update();
		}
	}

	@Override
	public void renderBg(GuiGraphics graphics, double mouseX, double mouseY, float partialTicks) {
		IElement ele = indices.get(currentIndex);

		// Only the active child draws, and only when it reports that layer as visible.
		if (ele instanceof IElementDraw && ((IElementDraw) ele).isBgVisible()) {
			((IElementDraw) ele).renderBg(graphics, mouseX, mouseY, partialTicks);
		}
	}

	@Override
	public void renderFg(GuiGraphics graphics, double mouseX, double mouseY) {
		IElement ele = indices.get(currentIndex);

		if (ele instanceof IElementDraw && ((IElementDraw) ele).isFgVisible()) {
			((IElementDraw) ele).renderFg(graphics, mouseX, mouseY);
		}
	}

	@Override
	public void drawTooltips(GuiGraphics graphics, double mouseX, double mouseY) {
		IElement ele = indices.get(currentIndex);
		if (ele instanceof IElementDrawTooltip) {
			((IElementDrawTooltip) ele).drawTooltips(graphics, mouseX, mouseY);
		}
	}

	// Input
	@Override
	public boolean emouseClicked(double mouseX, double mouseY, int mouseButton) {
		// Each input method follows the same pattern. Only the active child gets the event. If the
		// child consumes it, the matching response goes up to the container and true is returned;
		// otherwise false is returned.
		IElement ele = indices.get(currentIndex);

		if (ele instanceof IElementInput && ((IElementInput) ele).emouseClicked(mouseX, mouseY, mouseButton)) {
			this.mouseClickedResponse(ele, mouseX, mouseY, mouseButton);
			return true;
		}

		return false;
	}

	@Override
	public boolean emouseReleased(double mouseX, double mouseY, int mouseButton) {
		IElement ele = indices.get(currentIndex);

		if (ele instanceof IElementInput && ((IElementInput) ele).emouseReleased(mouseX, mouseY, mouseButton)) {
			this.mouseReleasedResponse(ele, mouseX, mouseY, mouseButton);
			return true;
		}

		return false;
	}

	@Override
	public boolean emouseDragged(double mouseXStart, double mouseYStart, int mouseButton, double mouseXEnd, double mouseYEnd) {
		IElement ele = indices.get(currentIndex);

		if (ele instanceof IElementInput && ((IElementInput) ele).emouseDragged(mouseXStart, mouseYStart, mouseButton, mouseXEnd, mouseYEnd)) {
			this.mouseDraggedResponse(ele, mouseXStart, mouseYStart, mouseButton, mouseXEnd, mouseYEnd);
			return true;
		}

		return false;
	}

	@Override
	public boolean emouseScrolled(double mouseX, double mouseY, double scrolled) {
		IElement ele = indices.get(currentIndex);

		if (ele instanceof IElementInput && ((IElementInput) ele).emouseScrolled(mouseX, mouseY, scrolled)) {
			this.mouseScrolledResponse(ele, mouseX, mouseY, scrolled);
			return true;
		}

		return false;
	}

	@Override
	public boolean ekeyPressed(int key, int scanCode, int modifiers) {
		IElement ele = indices.get(currentIndex);

		if (ele instanceof IElementInput && ((IElementInput) ele).ekeyPressed(key, scanCode, modifiers)) {
			this.keyPressedResponse(ele, key, scanCode, modifiers);
			return true;
		}

		return false;
	}

	@Override
	public boolean ekeyReleased(int key, int scanCode, int modifiers) {
		IElement ele = indices.get(currentIndex);

		if (ele instanceof IElementInput && ((IElementInput) ele).ekeyReleased(key, scanCode, modifiers)) {
			this.keyReleasedResponse(ele, key, scanCode, modifiers);
			return true;
		}
		return false;
	}

	@Override
	public boolean echarTyped(char ch, int modifiers) {
		IElement ele = indices.get(currentIndex);

		if (ele instanceof IElementInput && ((IElementInput) ele).echarTyped(ch, modifiers)) {
			this.charTypedResponse(ele, ch, modifiers);
			return true;
		}

		return false;
	}

	public void addIndex(TYPE index) {
		if (index != null) {
			// A repeated raw ID replaces the earlier element in indices and idToNum. Its old
			// number stays in numToId, and totalIndices still grows.
			this.indices.put(index.getRawID(), index);

			this.idToNum.put(index.getRawID(), this.totalIndices);
			this.numToId.put(this.totalIndices, index.getRawID());

			this.totalIndices++;

			index.setOwner(this);

			// The first child added becomes current. After that, currentIndex only changes through
			// setIndex, which accepts known IDs only.
			if (StringUtils.isNullOrEmpty(currentIndex)) {
				currentIndex = index.getRawID();
			}
		}
	}

	/**
	 * This is called automatically, use it as normal in abstract method
	 * <code>addIndices()</code>
	 */
	@Override
	public final void initContainer() {
		// Children must be added in addIndices, because only those present when it returns are
		// initialized here.
		this.addIndices();

		GuiUtils.initContainerAll(this.indices.values());
	}

	public abstract void addIndices();

	public boolean hasIndex(String indexID) {
		if (StringUtils.isNullOrEmpty(indexID)) {
			return false;
		}

		return this.indices.containsKey(indexID);
	}

	/**
	 * 
	 * @param indexID
	 * @return Whether or not index was able to be set
	 */
	public boolean setIndex(String indexID) {
		if (this.hasIndex(indexID)) {
			// The listener fires even when indexID is already current.
			this.currentIndex = indexID;
			if (this.onIndexChangedListener != null) {
				this.onIndexChangedListener.execute(this.getIndex(this.currentIndex));
			}
			return true;
		}
		return false;
	}

	/**
	 * 
	 * @return - the index element mapped to the active index
	 */
	public TYPE getCurrentIndex() {
		return this.indices.get(this.currentIndex);
	}

	public int getNumberIndex() {
		// Unboxes the stored number, so it throws if there is no current index.
		return this.idToNum.get(this.currentIndex);
	}

	public TYPE getIndex(String index) {
		if (!this.indices.containsKey(index)) {
			return null;
		}
		return this.indices.get(index);
	}

	public Collection<TYPE> getAllIndices() {
		// Returns a live view of the map's values in HashMap order.
		return this.indices.values();
	}

	/**
	 * Sets the index by its number, wrapped by the total number of indices
	 *
	 * @param index
	 * @return Whether or not index was able to be set
	 */
	public boolean setIndex(int index) {
		// Wraps by the remainder against totalIndices: with 4 indices, 5 selects number 1. A
		// negative number leaves a negative remainder, finds no ID and returns false. With no
		// indices, the remainder throws ArithmeticException.
		return this.setIndex(this.numToId.get(index % this.totalIndices));
	}

	public String getNextIndex() {
		// Wraps around. With 3 indices and current number 2, next is 3, which is not below 3, so
		// the ID of number 0 is returned.
		int next = this.idToNum.get(this.currentIndex) + 1;

		if (next < this.indices.size()) {
			return this.numToId.get(next);
		}
		return this.numToId.get(0);
	}

	public String getPrevIndex() {
		// Wraps the other way: from number 0, prev is -1, so the ID of number size minus 1 is
		// returned.
		int prev = this.idToNum.get(this.currentIndex) - 1;

		if (prev >= 0) {
			return this.numToId.get(prev);
		}
		return this.numToId.get(this.indices.size() - 1);
	}

	public boolean hasNextIndex() {
		// Unlike getNextIndex, this does not wrap. It is false on the last number, and
		// hasPrevIndex is false on number 0.
		return this.idToNum.get(this.currentIndex) < this.indices.size() - 1;
	}

	public boolean hasPrevIndex() {
		return this.idToNum.get(this.currentIndex) > 0;
	}

	public boolean isCurrentIndex(String index) {
		return index != null ? index.equals(this.currentIndex) : false;
	}

	@Override
	public void mouseClickedResponse(IElement element, double mouseX, double mouseY, int mouseButton) {
		// Responses pass straight to this element's container, with the consuming child as the
		// element.
		this.getContainer().mouseClickedResponse(element, mouseX, mouseY, mouseButton);
	}

	@Override
	public void mouseReleasedResponse(IElement element, double mouseX, double mouseY, int mouseButton) {
		this.getContainer().mouseReleasedResponse(element, mouseX, mouseY, mouseButton);
	}

	@Override
	public void mouseDraggedResponse(IElement element, double mouseXStart, double mouseYStart, int mouseButton, double mouseXEnd, double mouseYEnd) {
		this.getContainer().mouseDraggedResponse(element, mouseXStart, mouseYStart, mouseButton, mouseXEnd, mouseYEnd);
	}

	@Override
	public void mouseScrolledResponse(IElement element, double mouseX, double mouseY, double scrolled) {
		this.getContainer().mouseScrolledResponse(element, mouseX, mouseY, scrolled);
	}

	@Override
	public void keyPressedResponse(IElement element, int key, int scanCode, int modifiers) {
		this.getContainer().keyPressedResponse(element, key, scanCode, modifiers);
	}

	@Override
	public void keyReleasedResponse(IElement element, int key, int scanCode, int modifiers) {
		this.getContainer().keyReleasedResponse(element, key, scanCode, modifiers);
	}

	@Override
	public void charTypedResponse(IElement element, char ch, int modifiers) {
		this.getContainer().charTypedResponse(element, ch, modifiers);
	}

	@Override
	public void onThemeChanged(Theme current) {
		// Every child gets the new theme, not only the current one.
		GuiUtils.onThemeChangedAll(current, indices.values());
	}
}

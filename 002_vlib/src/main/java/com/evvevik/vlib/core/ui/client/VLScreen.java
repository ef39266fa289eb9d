/*
 * Base screen without a container menu, using the same element system but keeping its own position
 * and size in guiLeft, guiTop, xSize and ySize. m_7856_ recreates the side-menu grid, centers from
 * the size given to setSize and rebuilds the elements. The rebuild runs the pre, addElements and
 * post hooks, then initialization, the theme and finally onElementsReady. Input reaches all
 * elements before the superclass, though a close key can end handling early if the hook switched
 * away from this screen. Rendering draws the element background and foreground, then tooltips
 * shifted by the gui origin, and only then the superclass content.
 */
package com.evvevik.vlib.core.ui.client;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.mojang.blaze3d.platform.InputConstants;
import com.evvevik.vlib.core.ui.client.screen.IVLScreen;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElement;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementContainer;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementDraw;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementInput;
import com.evvevik.vlib.core.ui.client.screen.element.container.base.ElementPosition;
import com.evvevik.vlib.core.ui.client.screen.util.GridAlignment;
import com.evvevik.vlib.core.ui.client.screen.util.GuiUtils;
import com.evvevik.vlib.core.ui.client.screen.util.format.Alignment;
import com.evvevik.vlib.core.ui.theme.client.Theme;
import com.evvevik.vlib.core.ui.theme.client.ThemeRegistryClient;
import com.evvevik.vlib.core.ui.theme.common.ThemeRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public abstract class VLScreen
        extends Screen
        implements IVLScreen, IElementContainer, IElementInput, IElementDraw {
    /**
     * Starts as the client registry's theme for ThemeRegistry.DEFAULT and is pushed to the
     * elements on every rebuild.
     */
    protected Theme theme;
    /**
     * Holds each element's offset from addElement; a new empty map replaces it on every
     * initContainer.
     */
    protected Map<IElement, ElementPosition> elements;
    protected List<IElement> elementList; // Cache for elements.keySet, mainly used for efficient iteration (Map iteration has some extra overheard.)

    /**
     * Top-left corner, computed in m_7856_ from xSize and ySize and also passed to m_252880_
     * before the tooltips are drawn.
     */
    protected int guiLeft;
    protected int guiTop;
    /**
     * Set only by setSize; while it is 0 the gui's corner lands at the middle of f_96543_ by
     * f_96544_.
     */
    protected int xSize;
    protected int ySize;

    /**
     * Null until m_7856_ runs, so the side-menu helpers only work from the addElements hooks
     * onward.
     */
    protected GridAlignment sideMenuGrid;

    protected VLScreen(Component titleIn) {
        super(titleIn);
        this.theme = ThemeRegistryClient.getInstance().getTheme(ThemeRegistry.DEFAULT);

        this.elements = new HashMap<>();
        this.elementList = new ArrayList<>();
    }

    /**
     * Null is ignored. A duplicate add overwrites the map offset but adds a second list entry, so
     * that element receives each dispatch twice.
     */
    public final void addElement(IElement ele, int x, int y) {
        if (ele != null) {
            ElementPosition pos = new ElementPosition(x, y);
            this.elements.put(ele, pos);
            this.elementList.add(ele);
            ele.setOwner(this);
        }
    }

    /**
     * Has to be called before m_7856_, for example in a subclass constructor, so that centering
     * uses the right size.
     */
    public void setSize(int width, int height) {
        this.xSize = width;
        this.ySize = height;
    }

    @Override
    public IVLScreen getScreen() {
        return this;
    }

    /**
     * X of the current slot, shifted 12 left, so offset 0 gives -12; call nextMenuButton after
     * placing a button.
     */
    protected int getSideMenuX() {
        return -12 + sideMenuGrid.getCurrentXOffset();
    }

    protected int getSizeMenuY() {
        return 4 + sideMenuGrid.getCurrentYOffset();
    }

    protected void nextMenuButton() {
        sideMenuGrid.next();
    }


    /**
     * Empty hooks around addElements, run in the order pre, addElements, post.
     */
    protected void addElementsPre() {
    }

    protected abstract void addElements();

    protected void addElementsPost() {
    }

    /**
     * This method initializes the gui, centers it and (re)builds its elements.
     */
    @Override
    protected final void m_7856_() {
        // No superclass call here. The grid is recreated so slots restart on every rebuild.
        this.sideMenuGrid = new GridAlignment(12, 12, 0, 2, 1, Alignment.HORIZONTAL);
        // With f_96543_ = 320 and xSize = 200: floor(160.0) = 160, 200 / 2 = 100, so guiLeft = 60.
        // guiTop follows the same rule using f_96544_ and ySize.
        this.guiLeft = (int) Math.floor(this.f_96543_ / 2.0) - this.xSize / 2;
        this.guiTop = (int) Math.floor(this.f_96544_ / 2.0) - this.ySize / 2;
        this.initContainer();
    }

    @Override
    public final void m_86600_() {
        // Elements update after the superclass step.
        super.m_86600_();
        this.update();
    }

    /**
     * This method draws the background and calls elements render etc.
     */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        m_280273_(graphics);
        // Elements are drawn before the superclass render, so anything the superclass draws lands
        // on top of them.
        this.drawGuiContainerBackgroundLayer(graphics, partialTicks, mouseX, mouseY);
        this.drawGuiContainerForegroundLayer(graphics, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);
    }

    /**
     * This method draws elements bg (WITHOUT tooltips).
     */
    protected final void drawGuiContainerBackgroundLayer(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY) {
        this.renderBg(graphics, mouseX, mouseY, partialTicks);
    }

    protected final void drawGuiContainerForegroundLayer(GuiGraphics graphics, int mouseX, int mouseY) {
        this.renderFg(graphics, mouseX, mouseY);
        // Only the tooltip pass runs between m_85836_ and m_85849_, with m_252880_ given guiLeft
        // and guiTop; renderFg before it gets no such shift. The two calls must stay paired around
        // drawTooltips.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(this.guiLeft, this.guiTop, 0.0F);
        this.drawTooltips(graphics, mouseX, mouseY);
        graphics.m_280168_().m_85849_();
    }

    /**
     * Closes the screen via m_7379_().
     */
    public final void closeGui() {
        // Calls the superclass m_7379_ directly, skipping any subclass override of it.
        super.m_7379_();
    }

    @Override
    public int getGuiX() {
        return this.guiLeft;
    }

    @Override
    public int getGuiY() {
        return this.guiTop;
    }

    @Override
    public int getGuiWidth() {
        // Returns f_96543_ rather than xSize, so getGuiWidth and getSizeX can differ; getGuiHeight
        // likewise returns f_96544_.
        return f_96543_;
    }

    @Override
    public int getGuiHeight() {
        return this.f_96544_;
    }

    @Override
    public Screen getAsScreen() {
        return this;
    }

    @Override
    public final void initContainer() {
        // Fresh collections drop the previous build's elements before the hooks add new ones.
        this.elementList = Lists.newArrayList();
        this.elements = Maps.newHashMap();

        this.addElementsPre();
        this.addElements();
        this.addElementsPost();

        GuiUtils.initContainerAll(this.elementList);
        this.onThemeChanged(this.theme);
        // Runs last, once every element has been initialized and themed.
        this.onElementsReady();
    }

    protected void onElementsReady() {
    }

    /**
     * Empty callbacks for subclasses; nothing here reacts to element events.
     */
    @Override
    public void mouseClickedResponse(IElement element, double mouseX, double mouseY, int mouseButton) {

    }

    @Override
    public void mouseReleasedResponse(IElement element, double mouseX, double mouseY, int mouseButton) {

    }

    @Override
    public void mouseDraggedResponse(IElement element, double mouseXStart, double mouseYStart, int mouseButton, double mouseXEnd, double mouseYEnd) {

    }

    @Override
    public void mouseScrolledResponse(IElement element, double mouseX, double mouseY, double scrolled) {

    }

    @Override
    public void keyPressedResponse(IElement element, int key, int scanCode, int modifiers) {

    }

    @Override
    public void keyReleasedResponse(IElement element, int key, int scanCode, int modifiers) {

    }

    @Override
    public void charTypedResponse(IElement element, char ch, int modifiers) {

    }

    @Override
    public final int getContainerOffsetX(IElement ele) {
        // An element that was never added gets offset 0 instead of a null lookup.
        if (this.elements.containsKey(ele)) {
            return this.elements.get(ele).getX();
        }
        return 0;
    }

    @Override
    public final int getContainerOffsetY(IElement ele) {
        if (this.elements.containsKey(ele)) {
            return this.elements.get(ele).getY();
        }
        return 0;
    }

    @Override
    public void renderBg(GuiGraphics graphics, double mouseX, double mouseY, float partialTicks) {
        GuiUtils.drawBackground(graphics, mouseX, mouseY, partialTicks, this, this.elementList);
    }

    @Override
    public void renderFg(GuiGraphics graphics, double mouseX, double mouseY) {
        GuiUtils.drawForeground(graphics, mouseX, mouseY, this, this.elementList);
    }

    @Override
    public void drawTooltips(GuiGraphics graphics, double mouseX, double mouseY) {
        GuiUtils.drawTooltips(graphics, mouseX, mouseY, this, this.elementList);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Elements see the click before the superclass, and their result does not change the
        // returned value.
        GuiUtils.mouseClickedCheckAll(mouseX, mouseY, button, this, this.elementList);
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * The e* input methods on this class all return false.
     */
    @Override
    public boolean emouseClicked(double mouseX, double mouseY, int mouseButton) {
        return false;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        GuiUtils.mouseReleasedCheckAll(mouseX, mouseY, button, this, this.elementList);
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean emouseReleased(double mouseX, double mouseY, int mouseButton) {
        return false;
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int mouseButton, double mouseXScroll, double mouseYScroll) {
        GuiUtils.mouseDraggedCheckAll(mouseX, mouseY, mouseButton, mouseXScroll, mouseYScroll, this, this.elementList);
        return super.m_7979_(mouseX, mouseY, mouseButton, mouseXScroll, mouseYScroll);
    }

    @Override
    public boolean emouseDragged(double mouseX, double mouseY, int mouseButton, double mouseXScroll, double mouseYScroll) {
        return false;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double scrolled) {
        GuiUtils.mouseScrolledCheckAll(mouseX, mouseY, scrolled, this, this.elementList);
        return super.m_6050_(mouseX, mouseY, scrolled);
    }

    @Override
    public boolean emouseScrolled(double mouseX, double mouseY, double scrolled) {
        return false;
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        InputConstants.Key mouseKey = InputConstants.m_84827_(key, scanCode);
        // Escape or any key matching f_92092_ runs the close hook first.
        if (key == GLFW.GLFW_KEY_ESCAPE || this.f_96541_.f_91066_.f_92092_.isActiveAndMatches(mouseKey)) {
            this.onCloseKeysPressed();
            // If the hook left f_91080_ pointing at another screen, the key is consumed: true is
            // returned without the key reaching the elements or the superclass.
            if (this.f_96541_.f_91080_ != this) {
                return true;
            }
        }
        // Otherwise the key still goes to the elements and then to the superclass, close key
        // included.
        GuiUtils.keyPressedCheckAll(key, scanCode, modifiers, this, this.elementList);
        return super.m_7933_(key, scanCode, modifiers);
    }

    @Override
    public boolean ekeyPressed(int key, int scanCode, int modifiers) {
        return false;
    }

    /**
     * Called when a closing key (escape / inventory) is pressed
     */
    protected void onCloseKeysPressed() {
    }

    @Override
    public boolean m_7920_(int keyCode, int scanCode, int modifiers) {
        GuiUtils.keyReleasedCheckAll(keyCode, scanCode, modifiers, this, this.elementList);
        return super.m_7920_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean ekeyReleased(int key, int scanCode, int modifiers) {
        return false;
    }

    @Override
    public boolean m_5534_(char ch, int modifiers) {
        GuiUtils.charTypedCheckAll(ch, modifiers, this, this.elementList);
        return super.m_5534_(ch, modifiers);
    }

    @Override
    public boolean echarTyped(char ch, int modifiers) {
        return false;
    }

    /**
     * If you override getRawID, assure it returns a constant value.
     */
    @Override
    public final String getID() {
        // Final, so the ID always comes from getRawID, which defaults to "main".
        return this.getRawID();
    }

    @Override
    public String getRawID() {
        return "main";
    }

    @Override
    public final int getActualX() {
        return this.guiLeft;
    }

    @Override
    public final int getActualY() {
        return this.guiTop;
    }

    @Override
    public final int getSizeX() {
        return this.xSize;
    }

    @Override
    public final int getSizeY() {
        return this.ySize;
    }

    @Override
    public final void onThemeChanged(Theme current) {
        // Only pushes the given theme to the elements; the theme field is left unchanged.
        GuiUtils.onThemeChangedAll(current, this.elementList);
    }

    @Override
    public final Theme getTheme() {
        return this.theme;
    }

    @Override
    public void update() {
        // Spreads the tick over every element.
        GuiUtils.updateAll(this.elementList);
    }
}

/*
 * Base screen for a container menu that hosts IElement children, each at an offset stored in the
 * elements map. On each m_7856_ call it recreates the side-menu grid, centers itself from the size
 * given to setGuiSize and runs initContainer. initContainer rebuilds the elements through three
 * hooks, initializes them and applies the theme. Every input event goes first to all elements
 * through GuiUtils and then to the superclass, whose result is returned. Drawing and the per-tick
 * update are spread over the elements the same way, and subclasses supply addElements and may
 * override the empty response hooks.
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
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import org.lwjgl.glfw.GLFW;

/**
 * Acts as its own element container, input root and drawer, so it passes itself as the owner
 * argument to every GuiUtils call.
 */
public abstract class VLContainerScreen<CONT extends AbstractContainerMenu>
        extends AbstractContainerScreen<CONT>
        implements IElementContainer, IElementInput, IElementDraw, IVLScreen {

    /**
     * Read from the inventory's f_35978_ once at construction; nothing here reassigns it.
     */
    protected Player player;
    /**
     * Starts as the client registry's theme for ThemeRegistry.DEFAULT; initContainer passes this
     * value to every element through onThemeChanged.
     */
    protected Theme theme;
    /**
     * Holds the offset given to addElement for each element and is read by getContainerOffsetX/Y.
     * Each initContainer replaces it with an empty map.
     */
    protected Map<IElement, ElementPosition> elements;
    protected List<IElement> elementList; // Cache for elements.keySet, mainly used for efficient iteration (Map iteration has some extra overheard.)

    /**
     * Null until m_7856_ runs, so getSideMenuX, getSizeMenuY and nextMenuButton only work from the
     * addElements hooks or later.
     */
    protected GridAlignment sideMenuGrid;

    public VLContainerScreen(CONT container, Inventory playerInventory, Component title) {
        super(container, playerInventory, title);
        this.player = playerInventory.f_35978_;
        this.theme = ThemeRegistryClient.getInstance().getTheme(ThemeRegistry.DEFAULT);

        this.elements = new HashMap<>();
        this.elementList = new ArrayList<>();
    }

    /**
     * Null is ignored. Adding the same element twice overwrites its offset in the map but leaves
     * two list entries, so it receives every dispatch twice. Elements added outside initContainer
     * are dropped by the next rebuild.
     */
    public void addElement(IElement ele, int x, int y) {
        if(ele != null) {
            ElementPosition pos = new ElementPosition(x, y);
            this.elements.put(ele, pos);
            this.elementList.add(ele);
            ele.setOwner(this);
        }
    }

    /**
     * Must be set before m_7856_ runs, because centering reads these values; a later change has no
     * effect on position until the next m_7856_.
     */
    public void setGuiSize(int width, int height) {
        f_97726_ = width;
        f_97727_ = height;
    }

    /**
     * Empty hook that initContainer runs before addElements.
     */
    protected void addElementsInternalPre() {

    }

    /**
     * X of the current side-menu slot: the grid offset shifted 12 left, so offset 0 gives -12. It
     * keeps returning the same slot until nextMenuButton advances the grid.
     */
    protected int getSideMenuX() {
        return -12 +sideMenuGrid.getCurrentXOffset();
    }

    protected int getSizeMenuY() {
        return  4+sideMenuGrid.getCurrentYOffset();
    }

    protected void nextMenuButton() {
        sideMenuGrid.next();
    }


    /**
     * Called by initContainer after fresh collections exist; every element must be placed here
     * with addElement.
     */
    protected abstract void addElements();

    /**
     * Empty hook that runs after addElements and before the elements are initialized; VLTileScreen
     * adds its side-menu buttons here.
     */
    protected void addElementsInternalPost() {

    }

    /**
     * This method initializes the gui, centers it and (re)builds its elements.
     */
    @Override
    protected final void m_7856_() {
        // The superclass runs first, then the grid is recreated so side-menu slots start again
        // from the first one on every rebuild.
        super.m_7856_();
        sideMenuGrid = new GridAlignment(12,12,0,2,1,Alignment.HORIZONTAL);
        // Centers the gui: half of f_96543_, floored, minus half the gui width by integer
        // division. With f_96543_ = 427 and width 176: floor(213.5) = 213, 176 / 2 = 88, so
        // f_97735_ = 125.
        f_97735_ = (int)Math.floor(this.f_96543_ / 2.0) - this.f_97726_ / 2;
        f_97736_ = (int)Math.floor(this.f_96544_ / 2.0) - this.f_97727_ / 2;
        // Runs last so the hooks see the fresh grid and the new centered position.
        this.initContainer();
    }

    @Override
    protected final void m_181908_() {
        super.m_181908_();
        // Elements are updated after the superclass step on each call.
        this.update();
    }

    /**
     * This method draws the background and calls elements render etc.
     */
    @Override
    public final void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // m_280273_ runs before the superclass render and m_280072_ after it.
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);
        m_280072_(graphics, mouseX, mouseY);
    }

    /**
     * This method draws elements bg (WITHOUT tooltips).
     */
    @Override
    protected final void m_7286_(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY) {
        // The superclass passes partialTicks first, while renderBg takes it last, so the arguments
        // are reordered here.
        this.renderBg(graphics, mouseX, mouseY, partialTicks);
    }

    @Override
    protected final void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Foreground first and tooltips second, so tooltips are drawn over element foregrounds.
        this.renderFg(graphics, mouseX, mouseY);
        this.drawTooltips(graphics, mouseX, mouseY);
    }

    /**
     * Closes the screen via m_7379_().
     */
    public final void closeGui() {
        // Calls the superclass m_7379_ directly, so any override of m_7379_ in a subclass is
        // skipped.
        super.m_7379_();
    }

    @Override
    public IVLScreen getScreen() {
        return this;
    }

    @Override
    public int getGuiX() {
        return super.getGuiLeft();
    }

    @Override
    public int getGuiY() {
        return super.getGuiTop();
    }

    @Override
    public int getGuiWidth() {
        return super.getXSize();
    }

    @Override
    public int getGuiHeight() {
        return super.getYSize();
    }

    @Override
    public Screen getAsScreen() {
        return this;
    }

    @Override
    public final void initContainer() {
        // Fresh collections drop every element from the previous build, so a rebuild never
        // duplicates elements.
        this.elementList = Lists.newArrayList();
        this.elements = Maps.newHashMap();

        // Hook order is fixed as pre, addElements, post, and all three add into the new
        // collections.
        this.addElementsInternalPre();
        this.addElements();
        this.addElementsInternalPost();
        // Elements are initialized only after every hook has added its own, and then the stored
        // theme is pushed to all of them.
        GuiUtils.initContainerAll(this.elementList);
        this.onThemeChanged(this.theme);
    }

    /**
     * This and the other *Response methods are empty callbacks for subclasses.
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
    public void keyPressedResponse(IElement element, int key, int scanCode, int modifiers){

    }

    @Override
    public void keyReleasedResponse(IElement element, int key, int scanCode, int modifiers) {

    }

    @Override
    public void charTypedResponse(IElement element, char ch, int modifiers) {

    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Every element sees the click before the superclass, and the GuiUtils result is
        // discarded, so elements never change the returned value.
        GuiUtils.mouseClickedCheckAll(mouseX, mouseY, button, this, this.elementList);
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean emouseClicked(double mouseX, double mouseY, int mouseButton) {
        // The e* input methods on this class all return false.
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
        // Escape, or any key matching f_92092_, runs the close hook, and the key is still passed
        // to the elements and the superclass afterwards.
        if (key == GLFW.GLFW_KEY_ESCAPE || this.f_96541_.f_91066_.f_92092_.isActiveAndMatches(mouseKey)) {
            this.onCloseKeysPressed();
        }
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

    @Override
    public final int getContainerOffsetX(IElement ele) {
        // An element that was never passed to addElement gets offset 0 rather than a null lookup,
        // so it reports (0, 0).
        if(this.elements.containsKey(ele)) {
            return this.elements.get(ele).getX();
        }
        return 0;
    }

    @Override
    public final int getContainerOffsetY(IElement ele) {
        if(this.elements.containsKey(ele)) {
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

    /**
     * If you override getRawID, assure it returns a constant value.
     */
    @Override
    public final String getID() {
        // Final, so the ID always comes from getRawID, which returns "main" by default.
        return this.getRawID();
    }

    @Override
    public String getRawID() {
        return "main";
    }

    @Override
    public final int getActualX() {
        return this.f_97735_;
    }

    @Override
    public final int getActualY() {
        return this.f_97736_;
    }

    @Override
    public final int getSizeX() {
        return this.f_97726_;
    }

    @Override
    public final int getSizeY() {
        return this.f_97727_;
    }

    @Override
    public final void onThemeChanged(Theme current) {
        // Only pushes the given theme to the elements; the theme field stays unchanged.
        GuiUtils.onThemeChangedAll(current, this.elementList);
    }

    @Override
    public final Theme getTheme() {
        return this.theme;
    }

    @Override
    public void update() {
        // Spreads the tick over all elements; VLTileScreen extends this with a close check.
        GuiUtils.updateAll(this.elementList);
    }
}

package com.evvevik.vlib.core.infotablet.client;

import com.google.common.collect.Lists;
import com.evvevik.vlib.core.infotablet.client.button.MainMenuButton;
import com.evvevik.vlib.core.infotablet.client.guide.AbstractGuideConstructor;
import com.evvevik.vlib.core.infotablet.client.guide.GuideConstructorRegistry;
import com.evvevik.vlib.core.infotablet.client.page.AbstractInfoTabletIndex;
import com.evvevik.vlib.core.infotablet.client.page.AbstractInfoTabletPage;
import com.evvevik.vlib.core.ui.client.VLScreen;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElement;
import com.evvevik.vlib.core.ui.client.screen.element.sidemenu.SideMenuButton;
import com.evvevik.vlib.core.ui.client.screen.util.GridAlignment;
import com.evvevik.vlib.core.ui.client.screen.util.format.Alignment;
import com.evvevik.vlib.core.ui.theme.client.AssetID;
import com.evvevik.vlib.core.ui.theme.client.StandardThemeAssets;

import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * The info tablet: a home page with one main-menu button per guide, and the guides' pages. A
 * button shows its guide's page; the side menu's home button goes back to the home page.
 */
public class InfoTabletDisplay extends VLScreen {

    /** Raw ID of the home page. */
    public static final String HOME = "home";

    /**
     * Built again on each addElements; the main-menu buttons are pointed at the new index there.
     */
    protected MainIndex mainIndex;
    private SideMenuButton home;

    /**
     * Raw ID of the page shown; kept over a rebuild of the elements (e.g. a resize).
     */
    protected String currentPage = HOME;

    public InfoTabletDisplay() {
        this(Component.m_237115_("screen.valkyrielib.infotablet"));
    }

    /**
     * The size works out to 364 by 237 pixels, so HomePage's grid, offset by 1, fills it with a 1
     * pixel border.
     */
    protected InfoTabletDisplay(Component title) {
        super(title);
        // Three columns of 120 by 58 buttons with a 1 pixel gap, four rows high.
        this.setSize(3 * 121 + 1, 4 * 59 + 1);
    }

    @Override
    protected void addElements() {
        List<AbstractInfoTabletPage> pages = Lists.newArrayList();
        List<MainMenuButton> buttons = Lists.newArrayList();
        this.addGuides(pages, buttons);

        this.mainIndex = new MainIndex(new HomePage(buttons), pages);
        // Keeps currentPage in step with the shown page, so onElementsReady can return to it after
        // a rebuild.
        this.mainIndex.setPageChangeListener(page -> this.currentPage = page.getRawID());
        for (MainMenuButton button : buttons) {
            button.setMainIndex(this.mainIndex);
        }
        this.addElement(this.mainIndex, 0, 0);
    }

    /**
     * One page and one button for each registered guide constructor, in the order of their guide
     * IDs. A constructor whose page cannot be built gets no button.
     */
    protected void addGuides(List<AbstractInfoTabletPage> pages, List<MainMenuButton> buttons) {
        GuideConstructorRegistry registry = GuideConstructorRegistry.getInstance();
        // constructAll sorts the constructors, so the pages line up with getConstructors.
        List<AbstractInfoTabletPage> built = registry.constructAll();
        List<AbstractGuideConstructor> constructors = registry.getConstructors();
        // built and constructors are read by the same index, so both must have the same length and
        // order.
        for (int i = 0; i < built.size(); ++i) {
            // A null page gets no button and a null button drops its page, so pages and buttons
            // stay index-aligned.
            MainMenuButton button = built.get(i) != null ? constructors.get(i).constructButton() : null;
            if (button != null) {
                // MainIndex opens the page whose ID is the string form of this guide ID.
                button.setGuideID(constructors.get(i).getID());
                pages.add(built.get(i));
                buttons.add(button);
            }
        }
    }

    @Override
    protected void addElementsPost() {
        AssetID id = StandardThemeAssets.TEX_SYM_FLAT_48_HOME;
        // The field is compared by identity in mouseClickedResponse, so it must hold the very
        // element added here.
        this.addElement(this.home = new SideMenuButton("home", 12, 12, id, id, id, id), getSideMenuX(), getSizeMenuY());
        nextMenuButton();
    }

    @Override
    protected void onElementsReady() {
        // The listener sets currentPage again only if the page still exists.
        String page = this.currentPage;
        this.currentPage = HOME;
        this.mainIndex.setPage(page);
    }

    public String getCurrentPage() {
        return this.currentPage;
    }

    @Override
    public void mouseClickedResponse(IElement element, double mouseX, double mouseY, int mouseButton) {
        if (element == this.home) {
            this.mainIndex.homePage();
        }
    }

    /**
     * The index of the info tablet: the home page first, then the guides' pages, each under the
     * text of its guide ID.
     */
    public static class MainIndex extends AbstractInfoTabletIndex {

        private final List<AbstractInfoTabletPage> pages;

        public MainIndex(AbstractInfoTabletPage home, List<AbstractInfoTabletPage> pages) {
            super("index", home);
            this.pages = pages;
        }

        @Override
        protected void addPages() {
            for (AbstractInfoTabletPage page : this.pages) {
                this.addPage(page);
            }
        }

        @Override
        public void mouseClickedResponse(IElement element, double mouseX, double mouseY, int mouseButton) {
            // A button without a guide ID opens no page.
            if (element instanceof MainMenuButton && ((MainMenuButton) element).getGuideID() != null) {
                this.setPage(((MainMenuButton) element).getGuideID().toString());
            }
            // The superclass gets every click, including those that just changed the page.
            super.mouseClickedResponse(element, mouseX, mouseY, mouseButton);
        }
    }

    /**
     * The main-menu buttons in rows of three.
     */
    private static class HomePage extends AbstractInfoTabletPage {

        private final List<MainMenuButton> buttons;

        HomePage(List<MainMenuButton> buttons) {
            super(HOME);
            this.buttons = buttons;
        }

        @Override
        public void addElements() {
            // Cells of 120 by 58 with a 1 pixel gap, three per row; the 1 added to each offset is
            // the outer border.
            GridAlignment grid = new GridAlignment(120, 58, 1, 1, 3, Alignment.HORIZONTAL);
            for (MainMenuButton button : this.buttons) {
                this.addElement(button, 1 + grid.getCurrentXOffset(), 1 + grid.getCurrentYOffset());
                grid.next();
            }
        }
    }
}

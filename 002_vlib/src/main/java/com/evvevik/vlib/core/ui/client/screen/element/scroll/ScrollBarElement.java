/*
 * A nub that can be dragged or moved with the mouse wheel along one axis, reporting its place as a
 * fraction from 0 to 1. Length, scroll distance, step and position come from providers that are
 * read on each use, so the bar follows content that changes size. update pulls the fraction from
 * the position provider unless a click started on the bar. Drag and wheel input write the fraction
 * directly and pass it to onScroll, and renderBg turns it into a pixel offset. onThemeChanged must
 * run before clicks or drawing, since the textures those read are only set there.
 */
package com.evvevik.vlib.core.ui.client.screen.element.scroll;

import com.evvevik.vlib.core.ui.client.screen.element.VLElement;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementDraw;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementInput;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementThemeListener;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementUpdate;
import com.evvevik.vlib.core.ui.client.screen.util.GuiTexture;
import com.evvevik.vlib.core.ui.client.screen.util.GuiUtils;
import com.evvevik.vlib.core.ui.client.screen.util.format.Alignment;
import com.evvevik.vlib.core.ui.theme.client.AssetID;
import com.evvevik.vlib.core.ui.theme.client.Theme;
import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.core.util.logic.lambda.Action1a;
import com.evvevik.vlib.core.util.logic.lambda.Provider;
import com.evvevik.vlib.core.util.math.MathUtil;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;

public class ScrollBarElement extends VLElement implements IElementInput, IElementDraw, IElementUpdate, IElementThemeListener {

    private int tabSizeX;
    private int tabSizeY;

    /**
     * Set by emouseClicked when a click lands on the bar and stays true until the next click
     * misses it; while true, drags move the nub and update stops overwriting the fraction from
     * scrollPosition.
     */
    private boolean clickedOnSroll;
    /**
     * Nub position as a fraction of its free travel, where 0 is the start of the bar and 1 the
     * end.
     */
    private float scrollProgress = 0;

    private AssetID scroll_nub;
    private AssetID scroll_nub_disabled;

    private GuiTexture texture;
    private GuiTexture texture_disabled;

    protected Alignment aligned;

    protected Provider<Integer> length;
    protected Provider<Integer> scrollDistance;
    protected Provider<Integer> stepAmount;
    protected Provider<Integer> scrollPosition;

    protected Action1a<Float> onScroll;

    /**
     * @param scrollNub the standard nub tab
     * @param scrollNubDisabled the disabled tab
     * @param length MUST BE DYNAMICALLY HANDLED!!!!!!
     * @param distance the distance the scroll can move. note this is distance in "tabs" and isnt actually pixled distance
     * @param position the current position in "tabs" for the tab
     */
    public ScrollBarElement(String id, int tabSizeX, int tabSizeY, @NotNull AssetID scrollNub, @NotNull AssetID scrollNubDisabled, @NotNull Alignment aligned, @NotNull Provider<Integer> length, @NotNull Provider<Integer> distance, @NotNull Provider<Integer> position, @NotNull Provider<Integer> stepAmount) {
        super(id);
        this.scroll_nub = scrollNub;
        this.scroll_nub_disabled = scrollNubDisabled;
        this.aligned = aligned;

        this.length = length;
        this.scrollDistance = distance;
        this.scrollPosition = position;
        this.stepAmount = stepAmount;
        this.tabSizeX = tabSizeX;
        this.tabSizeY = tabSizeY;

        this.scrollProgress = 0;
    }

    /**
     * Same as the other constructor but also sets onScroll; this one leaves scrollProgress at its
     * field default of 0.
     */
    public ScrollBarElement(String id, int tabSizeX, int tabSizeY, @NotNull AssetID scrollNub, @NotNull AssetID scrollNubDisabled, @NotNull Alignment aligned, @NotNull Provider<Integer> length, @NotNull Provider<Integer> distance, @NotNull Provider<Integer> position, @NotNull Provider<Integer> stepAmount, @NotNull Action1a<Float> onScroll) {
        super(id);
        this.scroll_nub = scrollNub;
        this.scroll_nub_disabled = scrollNubDisabled;
        this.aligned = aligned;

        this.length = length;
        this.scrollDistance = distance;
        this.scrollPosition = position;
        this.stepAmount = stepAmount;
        this.onScroll = onScroll;
        this.tabSizeX = tabSizeX;
        this.tabSizeY = tabSizeY;
    }

    public void setOnScroll(Action1a<Float> onScroll) {
        this.onScroll = onScroll;
    }

    @Override
    public void load(CompoundTag nbt) {
        // The fraction is restored only when the tag has a "scroll" entry, so a missing key keeps
        // the current value.
        if (nbt.m_128441_("scroll"))
            this.scrollProgress = nbt.m_128457_("scroll");
    }

    @Override
    public CompoundTag save(CompoundTag nbt) {
        nbt.m_128350_("scroll", this.scrollProgress);
        return nbt;
    }

    /**
     * Along the aligned axis the size is the current length; across it, the fixed tab size.
     */
    @Override
    public int getSizeX() { return aligned == Alignment.HORIZONTAL ? this.length.request() : tabSizeX; }

    @Override
    public int getSizeY() { return aligned == Alignment.VERTICAL ? this.length.request() : tabSizeY; }

    @Override
    public boolean emouseClicked(double mouseX, double mouseY, int mouseButton) {
        this.clickedOnSroll = false;
        boolean horizontal = aligned == Alignment.HORIZONTAL;

        // The hit box spans the whole length on the bar's axis and the nub texture's size across
        // it, so a click anywhere on the track arms dragging, not only a click on the nub.
        if (aligned == Alignment.HORIZONTAL) {
            if (GuiUtils.withinBox(mouseX, mouseY, getActualX(), getActualY(), length.request(), texture.height)) {
                this.clickedOnSroll = true;
                return true;
            }
        }
        else {
            if (GuiUtils.withinBox(mouseX, mouseY, getActualX(), getActualY(), texture.width, length.request())) {
                this.clickedOnSroll = true;
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean emouseDragged(double mouseX, double mouseY, int mouseButton, double mouseXScroll, double mouseYScroll) {
        if (clickedOnSroll && canScroll()) {
            boolean horizontal = aligned == Alignment.HORIZONTAL;

            double dragged = horizontal ? mouseX : mouseY;
            float boxSize = horizontal ? texture.width : texture.height;
            float halfBox = (boxSize / 2f);
            int i = horizontal ? getActualX() : getActualY();
            int j = i + length.request();

            // Maps the pointer so the nub's center follows it: for example, a horizontal bar at x
            // 100 with length 60, an 8 px wide nub and the pointer at 134 gives (134 - 100 - 4) /
            // (60 - 8) = 30 / 52, about 0.58.
            scrollProgress = ((float)dragged - (float)i - halfBox) / ((float)j - (float)i - boxSize);
            scrollProgress = Mth.m_14036_(scrollProgress, 0.0F, 1.0F);

            if (onScroll != null) {
                onScroll.execute(scrollProgress);
            }
            return true;
        }
        return false;
    }

    public float getScrollProgress() { return scrollProgress; }

    private boolean canScroll() {
        // A scroll distance of zero turns off drag and wheel input, and renderBg then draws the
        // disabled nub.
        return scrollDistance.request() != 0;
    }

    @Override
    public boolean emouseScrolled(double mouseX, double mouseY, double scrolled) {
        if (canScroll()) {
            // Each wheel notch moves stepAmount out of scrollDistance tabs, against the wheel's
            // sign: step 1, distance 4 and scrolled 1 lower the fraction by 0.25.
            scrollProgress += (((float)stepAmount.request() / (float)scrollDistance.request()) * (-scrolled));
            scrollProgress = Mth.m_14036_(scrollProgress, 0.0F, 1.0F);

            if (onScroll != null) {
                onScroll.execute(scrollProgress);
            }
        }

        // The result is false whether or not the fraction changed.
        return false;
    }

    @Override
    public void renderBg(GuiGraphics graphics, double mouseX, double mouseY, float partialTicks) {
        int x = getActualX();
        int y = getActualY();

        // Both branches place the nub the same way, at the fraction times the length minus the
        // nub's size: length 60, nub 8 and fraction 0.5 put it 26 px along.
        if (scrollDistance.request() == 0) {
            if (aligned == Alignment.HORIZONTAL)
                x = (int)(getActualX() + ((float)length.request() - texture_disabled.width) * scrollProgress);
            else
                y = (int)(getActualY() + ((float)length.request() - texture_disabled.height) * scrollProgress);

            GuiUtils.drawGuiTexture(graphics, texture_disabled, x, y, texture_disabled.width, texture_disabled.height);
        }
        else {
            if (aligned == Alignment.HORIZONTAL)
                x = (int)(getActualX() + ((float)length.request() - texture.width) * scrollProgress);
            else
                y = (int)(getActualY() + ((float)length.request() - texture.height) * scrollProgress);

            GuiUtils.drawGuiTexture(graphics, texture, x, y,texture.width, texture.height);
        }
    }

    @Override
    public void renderFg(GuiGraphics graphics, double mouseX, double mouseY) {

    }

    @Override
    public void update() {
        // While a click that began on the bar is in effect, the fraction stays as input set it;
        // otherwise it is position over distance, so 3 of 6 tabs gives 0.5.
        if (!this.clickedOnSroll) {
            float scroll = scrollPosition.request();
            if (scroll != 0) {
                this.scrollProgress = scroll / scrollDistance.request();
            }
            else
                this.scrollProgress = 0;
        }
        // Runs after the division, so a zero distance, which would make the float quotient
        // infinite, always ends as 0.
        if (scrollDistance.request() == 0)
            this.scrollProgress = 0;

        this.scrollProgress = MathUtil.clamp(this.scrollProgress, 0.0F, 1.0F);
    }

    @Override
    public void onThemeChanged(Theme current) {
        // The only place the textures are set; the hit test, the drag math and the drawing all
        // read them.
        this.texture = current.getTexture(this.scroll_nub);
        this.texture_disabled = current.getTexture(this.scroll_nub_disabled);
    }

    @Override
    public boolean livesOutsideContainer() {
        return true;
    }
}

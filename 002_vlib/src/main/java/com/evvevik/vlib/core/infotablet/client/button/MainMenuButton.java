/*
 * Builds a fixed 120 by 58 menu button from three parallel sets of background, centred icon and
 * bottom-aligned title: one set for the normal state, one for disabled and one for mouse-over. The
 * constructor creates all nine elements, and addElements places each set together at shared
 * positions. The chained setters restyle one set without touching the other two. The guide ID and
 * the main index can each be assigned once; later assignments are ignored.
 */
package com.evvevik.vlib.core.infotablet.client.button;

import com.evvevik.vlib.core.infotablet.client.InfoTabletDisplay;
import com.evvevik.vlib.core.ui.client.screen.element.box.SizableBGElement;
import com.evvevik.vlib.core.ui.client.screen.element.button.ContainerButtonElement;
import com.evvevik.vlib.core.ui.client.screen.element.image.MaxScaledImageElement;
import com.evvevik.vlib.core.ui.client.screen.element.text.LabelElement;
import com.evvevik.vlib.core.ui.client.screen.util.format.HAlignment;
import com.evvevik.vlib.core.ui.client.screen.util.format.VAlignment;
import com.evvevik.vlib.core.ui.theme.client.AssetID;
import com.evvevik.vlib.core.ui.theme.client.StandardThemeAssets;
import com.evvevik.vlib.core.util.logic.lambda.Action1a;
import com.evvevik.vlib.core.util.wrapped.VLID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class MainMenuButton extends ContainerButtonElement {

    /**
     * Stays null until setMainIndex first stores a non-null value, and cannot be replaced after
     * that.
     */
    private InfoTabletDisplay.MainIndex mainIndex = null;

    private VLID guideID;
    private Action1a<VLID> onPressedAction;

    /**
     * Each state has its own element instances, so changing the icon or text of one state leaves
     * the other two as they were.
     */
    private SizableBGElement bg;
    private MaxScaledImageElement icon;
    private LabelElement title;
    private SizableBGElement bgMO;
    private MaxScaledImageElement iconMO;
    private LabelElement titleMO;
    private SizableBGElement bgDisabled;
    private MaxScaledImageElement iconDisabled;
    private LabelElement titleDisabled;

    public MainMenuButton(String name, AssetID backgroundGSB, AssetID icon, Component title, AssetID titleColor) {
        // Fixed size; the xSize and ySize read below are these 120 and 58.
        super(name, 120, 58);

        // The icon box is 8 pixels narrower than the button, 112 wide. Its height is the button
        // height minus one text line and 2 pixels, e.g. 58 - 9 - 2 = 47 for a 9-pixel line.
        int iw = xSize - 8;
        // Leave room below the icon for one line of title text
        int ih = ySize - Minecraft.m_91087_().f_91062_.f_92710_ - 2;

        this.bg = new SizableBGElement("bg", backgroundGSB);

        this.icon = new MaxScaledImageElement("icon", icon, iw, ih);
        this.icon.setHorizontalAlignment(HAlignment.CENTER);
        this.icon.setVerticalAlignment(VAlignment.CENTER);
        this.title = new LabelElement("title", title, titleColor);
        this.title.setHorizontalAlignment(HAlignment.CENTER);
        this.title.setVerticalAlignment(VAlignment.BOTTOM);

        // The mouse-over and disabled backgrounds ignore the constructor argument and start from
        // theme assets; setBgMo and setBgDisabled replace them.
        this.bgMO = new SizableBGElement("bgmo", StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_HOV);

        this.iconMO = new MaxScaledImageElement("iconmo", icon, iw, ih);
        this.iconMO.setHorizontalAlignment(HAlignment.CENTER);
        this.iconMO.setVerticalAlignment(VAlignment.CENTER);
        this.titleMO = new LabelElement("titlemo", title, titleColor);
        this.titleMO.setHorizontalAlignment(HAlignment.CENTER);
        this.titleMO.setVerticalAlignment(VAlignment.BOTTOM);

        this.bgDisabled = new SizableBGElement("bgd", StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_DIS);

        this.iconDisabled = new MaxScaledImageElement("icond", icon, iw, ih);
        this.iconDisabled.setHorizontalAlignment(HAlignment.CENTER);
        this.iconDisabled.setVerticalAlignment(VAlignment.CENTER);
        this.titleDisabled = new LabelElement("titled", title, titleColor);
        this.titleDisabled.setHorizontalAlignment(HAlignment.CENTER);
        this.titleDisabled.setVerticalAlignment(VAlignment.BOTTOM);
    }

    public void setMainIndex(InfoTabletDisplay.MainIndex mainIndex) {
        // Write-once: a second call is ignored, but a call with null leaves the field open for a
        // later value.
        if (this.mainIndex != null) return;

        this.mainIndex = mainIndex;
    }

    public void setGuideID(VLID guideID) {
        if (this.guideID != null) return;

        this.guideID = guideID;
    }

    public VLID getGuideID() {
        return this.guideID;
    }

    @Override
    public void addElements() {
        // With the 120 by 58 size: cx = 60, iy = 58 / 2 - 5 = 24 (just above the middle), and ty =
        // 58, the bottom edge the title is aligned against.
        int cx = this.xSize / 2;
        int ty = this.ySize;
        int iy = this.ySize / 2 - 5;

        // Each call passes the normal, disabled and mouse-over variants at one shared position,
        // with the mouse-over variant filling both of the last two slots.
        this.addElementEach(bg, bgDisabled, bgMO, bgMO, 0, 0);
        this.addElementEach(icon, iconDisabled, iconMO, iconMO, cx, iy);
        this.addElementEach(title, titleDisabled, titleMO, titleMO, cx, ty);
    }

    @Override
    public boolean emouseClicked(double mouseX, double mouseY, int mouseButton) {
        // Adds nothing; clicks are handled by the superclass.
        return super.emouseClicked(mouseX, mouseY, mouseButton);
    }

    /**
     * Setters return this so a newly built button can be restyled in one chained expression.
     */
    public MainMenuButton setBg(AssetID bg) {
        this.bg.setBox(bg);
        return this;
    }

    public MainMenuButton setBgMo(AssetID bg) {
        this.bgMO.setBox(bg);
        return this;
    }

    public MainMenuButton setBgDisabled(AssetID bg) {
        this.bgDisabled.setBox(bg);
        return this;
    }

    public MainMenuButton setIcon(AssetID image) {
        this.icon.setImage(image);
        return this;
    }

    public MainMenuButton setIconMo(AssetID image) {
        this.iconMO.setImage(image);
        return this;
    }

    public MainMenuButton setIconDisabled(AssetID image) {
        this.iconDisabled.setImage(image);
        return this;
    }

    public MainMenuButton setTextColor(AssetID color) {
        this.title.setColor(color);
        return this;
    }

    public MainMenuButton setTextMoColor(AssetID color) {
        this.titleMO.setColor(color);
        return this;
    }

    public MainMenuButton setTextDisabledColor(AssetID color) {
        this.titleDisabled.setColor(color);
        return this;
    }

    public MainMenuButton setText(Component text) {
        this.title.setText(text);
        return this;
    }

    public MainMenuButton setTextMo(Component text) {
        this.titleMO.setText(text);
        return this;
    }

    public MainMenuButton setTextDisabled(Component text) {
        this.titleDisabled.setText(text);
        return this;
    }
}

/*
 * Button that cycles through a sequence of icons, advancing one step on each accepted click. The
 * image sequence is owned directly by the button rather than by a state container. So it is drawn
 * after, and on top of, whichever state container renders, and it receives theme, init and update
 * calls after the state containers do.
 */
package com.evvevik.vlib.core.ui.client.screen.element.button;

import com.evvevik.vlib.core.ui.client.screen.element.base.IElement;
import com.evvevik.vlib.core.ui.client.screen.element.image.SequenceImageElement;
import com.evvevik.vlib.core.ui.theme.client.AssetID;
import com.evvevik.vlib.core.ui.theme.client.Theme;

import net.minecraft.client.gui.GuiGraphics;

public abstract class SequenceButton extends ContainerButtonElement {
    protected int imageX = 0;
    protected int imageY = 0;
    protected SequenceImageElement images;

    public SequenceButton(String id, int xSize, int ySize, int iconSizeX, int iconSizeY, AssetID... icons){
        super(id, xSize, ySize);
        images = new SequenceImageElement("index", iconSizeX, iconSizeY, icons);
        images.setOwner(this);
        // Centres the icon: a 20-wide button with a 16-wide icon gives imageX = 2, and odd gaps
        // round down, so 21 - 16 also gives 2.
        if(xSize - iconSizeX != 0)
            imageX = (xSize - iconSizeX)/2;
        if(ySize - iconSizeY != 0)
            imageY = (ySize - iconSizeY)/2;
    }

    public int getIndex(){
        return images.getIndex();
    }

    public void setIndex(int index){
        images.setIndex(index);
    }

    //Event handlers

    @Override
    public boolean emouseClicked(double mouseX, double mouseY, int mouseButton) {
        // Only a click the base class accepts (enabled and inside the box) moves to the next
        // image.
        boolean clicked = super.emouseClicked(mouseX, mouseY, mouseButton);
        if(clicked) images.nextIndex();
        return clicked;
    }

    //Auxiliary methods

    @Override
    public void renderBg(GuiGraphics graphics, double mx, double my, float pt) {
        super.renderBg(graphics, mx, my, pt);
        images.renderBg(graphics, mx, my, pt);
    }

    @Override
    public void renderFg(GuiGraphics graphics, double mx, double my) {
        super.renderFg(graphics, mx, my);
        images.renderFg(graphics, mx, my);
    }

    //Implementation of IElementThemeListener

    @Override
    public void onThemeChanged(Theme current) {
        super.onThemeChanged(current);
        images.onThemeChanged(current);
    }

    //Compound Container Lifecycle

    @Override
    public void initContainer() {
        super.initContainer();
        images.initContainer();
    }

    //Position Offsets

    @Override
    public int getContainerOffsetX(IElement ele) {
        // Only the image sequence is shifted by the centring offset; the state containers stay at
        // the button's origin.
        if(ele == images) return imageX;
        return 0;
    }

    @Override
    public int getContainerOffsetY(IElement ele) {
        if(ele == images) return imageY;
        return 0;
    }

    //Logic Update

    @Override
    public void update() {
        super.update();
        images.update();
    }
}

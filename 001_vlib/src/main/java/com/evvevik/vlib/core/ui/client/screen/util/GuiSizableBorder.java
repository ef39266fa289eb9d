package com.evvevik.vlib.core.ui.client.screen.util;

import com.evvevik.vlib.core.ui.client.screen.element.base.IElementContainer;
import com.evvevik.vlib.core.util.color.Color4;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * Defines the properties of a textured border set.
 * or a region of a texture that can have a texture border drawn that is sizable
 * in case the border area needs to increase or decrease
 * with the content of the GuiElement that the
 * border is wrapping but need to keep a certain
 * width of border.    
 */
public final class GuiSizableBorder extends GuiSizable {

    /**
     * Constructor of a GuiSizableBorder from the specified Settings.
     *
     * @see GuiSizable
     *
     * @param tex The resource location of the texture to use
     * @param unitCornerX The width in pixels of the corner bordering elements
     * @param unitCornerY The height in pixels of the corner bordering elements
     * @param unitMiddleX The width in pixels of the middle elements bordering the box side
     * @param unitMiddleY The height in pixels of the middle elements bordering the box side
     * @param middleRepeatable Whether the middle bordering elements should scale or repeat in size
     */
    public GuiSizableBorder(ResourceLocation tex, int unitCornerX, int unitCornerY, int unitMiddleX, int unitMiddleY, boolean middleRepeatable, int textureWidth, int textureHeight) {
        super(tex, unitCornerX, unitCornerY, unitMiddleX, unitMiddleY, middleRepeatable, textureWidth, textureHeight);
        // Clears the centre cell. At construction the array is still empty, so this has no effect;
        // addParts fills MID afterwards and that value stays.
        this.textures[1][1] = null;
    }

	/**
	 * Renders the border in the Gui at given position and size (x, y, w, h)
	 * @param gui
	 * @param matrixStack
	 * @param color
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	@Override
	public void render(IElementContainer gui, GuiGraphics matrixStack, Color4 color, int x, int y, int w, int h) {
		// The texture is bound once for all eight draws, so every part must come from this one
		// sheet.
		GuiUtils.bindTexture(this.getResourceLocation());
		
		//Calculate middle-bar lengths
		int middleW = w - 2 * this.getUnitCornerX();
		int middleH = h - 2 * this.getUnitCornerY();
		
		//The position of each sliced line segment
		int tsy = y;
		int msy = y + this.getUnitCornerY();
		// This is the same as y + h - cornerY, so the bottom corner ends flush with y+h. With y=0,
		// h=40 and a corner of 8, bsy is 32.
		int bsy = y + (h - 1 * this.getUnitCornerY());
		
		int lsx = x;
		int msx = x + this.getUnitCornerX();
		int rsx = x + (w - 1 * this.getUnitCornerX());

		// The result of this call is discarded.
		gui.getGui();
		
		/* Render the corners first, this way we aren't overlapping
		 * with them in other parts of this method*/
		
		//top left corner
		GuiTexture topl = this.getGuiTexture(SizableLocation.TOP_LEFT);
		// Corners are drawn at their own texture size and never scaled, so only the middle strips
		// absorb any change in size.
		GuiUtils.drawTexturedRect(matrixStack, color, lsx, tsy, topl.startX, topl.startY, topl.width, topl.height, topl.getTexW(), topl.getTexH());
		//top right corner
		GuiTexture topr = this.getGuiTexture(SizableLocation.TOP_RIGHT);
		GuiUtils.drawTexturedRect(matrixStack, color, rsx, tsy, topr.startX, topr.startY, topr.width, topr.height, topr.getTexW(), topr.getTexH());
		//bottom left corner
		GuiTexture botl = this.getGuiTexture(SizableLocation.BOT_LEFT);
		GuiUtils.drawTexturedRect(matrixStack, color, lsx, bsy, botl.startX, botl.startY, botl.width, botl.height, botl.getTexW(), botl.getTexH());
		//bottom right corner
		GuiTexture botr = this.getGuiTexture(SizableLocation.BOT_RIGHT);
	    GuiUtils.drawTexturedRect(matrixStack, color, rsx, bsy, botr.startX, botr.startY, botr.width, botr.height, botr.getTexW(), botr.getTexH());
		
		/*Render middles*/
		if (this.getMiddleRepeatable()) {
			// Only the four edge strips are drawn, never the MID cell, which leaves the inside of
			// the border undrawn.
			this.drawRepeatedMiddle(matrixStack, color, middleW, middleH, tsy, msy, bsy, lsx, msx, rsx);
        } else {
        	this.drawStretchedMiddle(matrixStack, color, middleW, middleH, tsy, msy, bsy, lsx, msx, rsx);
        }
	}

	/**
	 * Draws the middle parts of the texture box borders as repeating textures.
	 * @param matrixStack
	 * @param color
	 * @param middleW
	 * @param middleH
	 * @param tsy
	 * @param msy
	 * @param bsy
	 * @param lsx
	 * @param msx
	 * @param rsx
	 */
	@SuppressWarnings("unused")
	private void drawRepeatedMiddle(GuiGraphics matrixStack, Color4 color, int middleW, int middleH, int tsy, int msy, int bsy, int lsx, int msx, int rsx) {
		//top middle repeating
		GuiTexture topm = this.getGuiTexture(SizableLocation.TOP_MID);
		// The edge thickness on screen is the corner size, not unitMiddle. If unitMiddleY differs
		// from unitCornerY, the repeated tile is drawn into a strip of a different height.
		GuiUtils.drawTexturedRectRepeat(matrixStack, color, msx, tsy, topm.startX, topm.startY, topm.width, topm.height, middleW, this.getUnitCornerY(), topm.getTexW(), topm.getTexH());
		//left middle repeating
		GuiTexture midl = this.getGuiTexture(SizableLocation.MID_LEFT);
	    GuiUtils.drawTexturedRectRepeat(matrixStack, color, lsx, msy, midl.startX, midl.startY, midl.width, midl.height, this.getUnitCornerX(), middleH, midl.getTexW(), midl.getTexH());
		//right middle repeating
		GuiTexture midr = this.getGuiTexture(SizableLocation.MID_RIGHT);
		GuiUtils.drawTexturedRectRepeat(matrixStack, color, rsx, msy, midr.startX, midr.startY, midr.width, midr.height, this.getUnitCornerX(), middleH, midr.getTexW(), midr.getTexH());
		//bottom middle repeating
		GuiTexture botm = this.getGuiTexture(SizableLocation.BOT_MID);
		GuiUtils.drawTexturedRectRepeat(matrixStack, color, msx, bsy, botm.startX, botm.startY, botm.width, botm.height, middleW, this.getUnitCornerY(), botm.getTexW(), botm.getTexH());
	}

	/**
	 * Draws the middle parts of the texture box borders as stretching textures.
	 * @param matrixStack
	 * @param color
	 * @param middleW
	 * @param middleH
	 * @param tsy
	 * @param msy
	 * @param bsy
	 * @param lsx
	 * @param msx
	 * @param rsx
	 */
	@SuppressWarnings("unused")
	private void drawStretchedMiddle(GuiGraphics matrixStack, Color4 color, int middleW, int middleH, int tsy, int msy, int bsy, int lsx, int msx, int rsx) {
		//top middle stretching
		GuiTexture topm = this.getGuiTexture(SizableLocation.TOP_MID);
		// The strip spans from msx to msx+middleW, which equals rsx, so it meets the right corner
		// with no gap.
		GuiUtils.drawTexturedRect(matrixStack, color, msx, tsy, topm.startX, topm.startY, topm.width, topm.height, middleW, this.getUnitCornerY(), topm.getTexW(), topm.getTexH());
		//left middle stretching
		GuiTexture midl = this.getGuiTexture(SizableLocation.MID_LEFT);
	    GuiUtils.drawTexturedRect(matrixStack, color, lsx, msy, midl.startX, midl.startY, midl.width, midl.height, this.getUnitCornerX(), middleH, midl.getTexW(), midl.getTexH());
		//right middle stretching
		GuiTexture midr = this.getGuiTexture(SizableLocation.MID_RIGHT);
		GuiUtils.drawTexturedRect(matrixStack, color, rsx, msy, midr.startX, midr.startY, midr.width, midr.height, this.getUnitCornerX(), middleH, midr.getTexW(), midr.getTexH());
		//bottom middle stretching
		GuiTexture botm = this.getGuiTexture(SizableLocation.BOT_MID);
		GuiUtils.drawTexturedRect(matrixStack, color, msx, bsy, botm.startX, botm.startY, botm.width, botm.height, middleW, this.getUnitCornerY(), botm.getTexW(), botm.getTexH());
	}

    /*
    Creation
     */


	/**
	 * Constructs a new GuiSizableBorder from the specified texture, configured to their default
	 * values for the given texture.
	 *
	 * @param loc The ResourceLocation of a GuiTexture Sheet
	 * @param x The x position of the top left corner in the GuiSprite unit sheet
	 * @param y The y position of the top left corner in the GuiSprite unit sheet
	 * @param uw The unit widths of a paper doll corner unit (which is assumed to be a square)
	 * @param uh The unit heights of a paper doll corner unit (which is assumed to be a square)
	 * @return
	 */
	public static GuiSizableBorder create(ResourceLocation loc, int x, int y, int uw, int uh) {
		// This overload uses a 256x256 texture size and sets the middle size equal to the corner
		// size.
		return addParts(new GuiSizableBorder(loc, uw, uh, uw, uh, false, 256, 256), x, y);
	}

	/**
	 * Constructs a new GuiSizableBorder from the specified texture, configured to their default
	 * values for the given texture.
	 *
	 * @param loc The ResourceLocation of a GuiTexture Sheet
	 * @param x The x position of the top left corner in the GuiSprite unit sheet
	 * @param y The y position of the top left corner in the GuiSprite unit sheet
	 * @param uw The unit widths of a paper doll corner unit (which is assumed to be a square)
	 * @param uh The unit heights of a paper doll corner unit (which is assumed to be a square)
	 * @param textureWidth The width of the texture being used
	 * @param textureHeight The height of the texture being used
	 * @return
	 */
	public static GuiSizableBorder create(ResourceLocation loc, int x, int y, int uw, int uh, int textureWidth, int textureHeight) {
		return addParts(new GuiSizableBorder(loc, uw, uh, uw, uh, false, textureWidth, textureHeight), x, y);
	}

    /**
     * Constructs a new sizable box from the specified arguments. For default use where
     * unitCornerX is equal to unitMiddleX and unitCornerY is equal to unitMiddleY
     * and middleRepeatable is false use {@link #create(ResourceLocation, int, int, int, int)}.
     *
     * @param loc The ResourceLocation of a GuiTexture Sheet
     * @param textureX The x position of the top left corner in the GuiSprite unit sheet
     * @param textureY The y position of the top left corner in the GuiSprite unit sheet
     * @param unitCornerX The unit widths of a paper doll corner unit (which is assumed to be a square)
     * @param unitCornerY The unit heights of a paper doll corner unit (which is assumed to be a square)
     * @param unitMiddleX The unit widths of a paper doll border unit (which is assumed to be a square)
     * @param unitMiddleY The unit heights of a paper doll border unit (which is assumed to be a square)
     * @param middleRepeatable Whether or not the sizable box borders are repeatable or stretchable
     * @return
     */
	public static GuiSizableBorder create(ResourceLocation loc, int textureX, int textureY, int unitCornerX, int unitCornerY, int unitMiddleX, int unitMiddleY, boolean middleRepeatable) {
		return addParts(new GuiSizableBorder(loc, unitCornerX, unitCornerY, unitMiddleX, unitMiddleY, middleRepeatable, 256, 256), textureX, textureY);
	}

	/**
	 * Constructs a new sizable box from the specified arguments. For default use where
	 * unitCornerX is equal to unitMiddleX and unitCornerY is equal to unitMiddleY
	 * and middleRepeatable is false use {@link #create(ResourceLocation, int, int, int, int)}.
	 *
	 * @param loc The ResourceLocation of a GuiTexture Sheet
	 * @param textureX The x position of the top left corner in the GuiSprite unit sheet
	 * @param textureY The y position of the top left corner in the GuiSprite unit sheet
	 * @param unitCornerX The unit widths of a paper doll corner unit (which is assumed to be a square)
	 * @param unitCornerY The unit heights of a paper doll corner unit (which is assumed to be a square)
	 * @param unitMiddleX The unit widths of a paper doll border unit (which is assumed to be a square)
	 * @param unitMiddleY The unit heights of a paper doll border unit (which is assumed to be a square)
	 * @param middleRepeatable Whether or not the sizable box borders are repeatable or stretchable
	 * @param textureWidth The width of the texture being used
	 * @param textureHeight The height of the texture being used
	 * @return
	 */
	public static GuiSizableBorder create(ResourceLocation loc, int textureX, int textureY, int unitCornerX, int unitCornerY, int unitMiddleX, int unitMiddleY, boolean middleRepeatable, int textureWidth, int textureHeight) {
		return addParts(new GuiSizableBorder(loc, unitCornerX, unitCornerY, unitMiddleX, unitMiddleY, middleRepeatable, textureWidth, textureHeight), textureX, textureY);
	}
	
	/**
	 * Defines the GuiTextures for the locations and returns the box
	 * @param sizableBox
	 * @param textureX
	 * @param textureY
	 * @return
	 */
	private static GuiSizableBorder addParts(GuiSizableBorder sizableBox, int textureX, int textureY){
		// The sheet is laid out as a 3x3 block starting at (textureX, textureY): corner, middle,
		// corner along each axis. For example, textureX=0 with a corner of 4 and a middle of 8
		// gives column edges 0, 4, 12 and 16.
		ResourceLocation loc = sizableBox.getResourceLocation();
		
		int x0 = textureX;
		int x1 = x0 + sizableBox.getUnitCornerX();
		int x2 = x1 + sizableBox.getUnitMiddleX();
		int x3 = x2 + sizableBox.getUnitCornerX();
		
		int y0 = textureY;
		int y1 = y0 + sizableBox.getUnitCornerY();
		int y2 = y1 + sizableBox.getUnitMiddleY();
		int y3 = y2 + sizableBox.getUnitCornerY();
		
        // Each GuiTexture takes its two corners (x0, y0) and (x1, y1) in the sheet, so each part
        // is exactly one cell.
        sizableBox.setGuiTexture(SizableLocation.TOP_LEFT, new GuiTexture(loc, x0, y0, x1, y1, sizableBox.textureWidth, sizableBox.textureHeight));
        sizableBox.setGuiTexture(SizableLocation.TOP_MID, new GuiTexture(loc, x1, y0, x2, y1, sizableBox.textureWidth, sizableBox.textureHeight));
        sizableBox.setGuiTexture(SizableLocation.TOP_RIGHT, new GuiTexture(loc, x2, y0, x3, y1, sizableBox.textureWidth, sizableBox.textureHeight));
        sizableBox.setGuiTexture(SizableLocation.MID_LEFT, new GuiTexture(loc, x0, y1, x1, y2, sizableBox.textureWidth, sizableBox.textureHeight));
        sizableBox.setGuiTexture(SizableLocation.MID, new GuiTexture(loc, x1, y1, x2, y2, sizableBox.textureWidth, sizableBox.textureHeight));
        sizableBox.setGuiTexture(SizableLocation.MID_RIGHT, new GuiTexture(loc, x2, y1, x3, y2, sizableBox.textureWidth, sizableBox.textureHeight));
        sizableBox.setGuiTexture(SizableLocation.BOT_LEFT, new GuiTexture(loc, x0, y2, x1, y3, sizableBox.textureWidth, sizableBox.textureHeight));
        sizableBox.setGuiTexture(SizableLocation.BOT_MID, new GuiTexture(loc, x1, y2, x2, y3, sizableBox.textureWidth, sizableBox.textureHeight));
        sizableBox.setGuiTexture(SizableLocation.BOT_RIGHT, new GuiTexture(loc, x2, y2, x3, y3, sizableBox.textureWidth, sizableBox.textureHeight));
		
		return sizableBox;
	}
}

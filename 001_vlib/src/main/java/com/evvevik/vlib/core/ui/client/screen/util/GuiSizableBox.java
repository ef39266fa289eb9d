package com.evvevik.vlib.core.ui.client.screen.util;

import com.evvevik.vlib.core.ui.client.screen.element.base.IElementContainer;
import com.evvevik.vlib.core.util.color.Color4;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * Defines the properties of a textured box set; or a region of a texture that can be 3 sections
 * of corners units, a left and right set of middle section units, a top and bottom middle section units
 * and a rectangle between the middle section units.
 */
public final class GuiSizableBox extends GuiSizable {

    /**
     * Constructor of a GuiSizableBox from the specified Settings.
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
    protected GuiSizableBox(ResourceLocation tex, int unitCornerX, int unitCornerY, int unitMiddleX, int unitMiddleY, boolean middleRepeatable, int textureWidth, int textureHeight) {
        // The factories fill all nine cells, MID included, and render draws all of them.
        super(tex, unitCornerX, unitCornerY, unitMiddleX, unitMiddleY, middleRepeatable, textureWidth, textureHeight);
    }

	/**
	 * Renders the box in the Gui at given position and size (x, y, w, h)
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
		// All nine parts come from this one bound texture.
		GuiUtils.bindTexture(this.getResourceLocation());
		
		//Calculate middle-bar lengths
		int middleW = w - 2 * this.getUnitCornerX();
		// These lengths are negative when the box is smaller than two corners, and the edge and
		// middle calls then receive a negative size.
		int middleH = h - 2 * this.getUnitCornerY();
		
		//The position of each sliced line segment
		int x0 = x;
		int x1 = x + this.getUnitCornerX();
		// x2 is the left edge of the right column. With x=10, w=50 and a corner of 5, x2 is 55, so
		// that column ends at x+w=60.
		int x2 = x + (w - this.getUnitCornerX());
		
		int y0 = y;
		int y1 = y + this.getUnitCornerY();
		int y2 = y + (h - this.getUnitCornerY());

		// The result of this call is discarded.
		gui.getGui();
		
		/* Render the corners first, this way we aren't overlapping
		 * with them in other parts of this method*/
		
		//top left corner
		GuiTexture topl = this.getGuiTexture(SizableLocation.TOP_LEFT);
	    // The corner parts are drawn before the middle parts, so a corner never covers an edge
	    // strip.
	    GuiUtils.drawTexturedRect(matrixStack, color, x0, y0, topl.startX, topl.startY, topl.width, topl.height, topl.getTexW(), topl.getTexH());
		//top right corner
		GuiTexture topr = this.getGuiTexture(SizableLocation.TOP_RIGHT);
		GuiUtils.drawTexturedRect(matrixStack, color, x2, y0, topr.startX, topr.startY, topr.width, topr.height, topr.getTexW(), topr.getTexH());
		//bottom left corner
		GuiTexture botl = this.getGuiTexture(SizableLocation.BOT_LEFT);
		GuiUtils.drawTexturedRect(matrixStack, color, x0, y2, botl.startX, botl.startY, botl.width, botl.height, botl.getTexW(), botl.getTexH());
		//bottom right corner
		GuiTexture botr = this.getGuiTexture(SizableLocation.BOT_RIGHT);
		GuiUtils.drawTexturedRect(matrixStack, color, x2, y2, botr.startX, botr.startY, botr.width, botr.height, botr.getTexW(), botr.getTexH());
		
		/*Render middles*/
		if (this.getMiddleRepeatable()) {
			// The local names map onto the parameters as y0/y1/y2 → tsy/msy/bsy and x0/x1/x2 →
			// lsx/msx/rsx.
			this.drawRepeatedMiddle(matrixStack, color, middleW, middleH, y0, y1, y2, x0, x1, x2);
        } else {
        	this.drawStretchedMiddle(matrixStack, color, middleW, middleH, y0, y1, y2, x0, x1, x2);
        }
	}

	/**
	 * Draws the middle parts of the texture box as repeating textures.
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
		GuiUtils.drawTexturedRectRepeat(matrixStack, color, msx, tsy, topm.startX, topm.startY, topm.width, topm.height, middleW, this.getUnitCornerY(), topm.getTexW(), topm.getTexH());
		//left middle repeating
		GuiTexture midl = this.getGuiTexture(SizableLocation.MID_LEFT);
		GuiUtils.drawTexturedRectRepeat(matrixStack, color, lsx, msy, midl.startX, midl.startY, midl.width, midl.height, this.getUnitCornerX(), middleH, midl.getTexW(), midl.getTexH());
		//middle middle repeating
		GuiTexture midm = this.getGuiTexture(SizableLocation.MID);
		// The centre fills middleW by middleH. It is drawn even when the texture sets
		// middleRepeatable for the edges.
		GuiUtils.drawTexturedRectRepeat(matrixStack, color, msx, msy, midm.startX, midm.startY, midm.width, midm.height, middleW, middleH, midm.getTexW(), midm.getTexH());
		//right middle repeating
		GuiTexture midr = this.getGuiTexture(SizableLocation.MID_RIGHT);
		GuiUtils.drawTexturedRectRepeat(matrixStack, color, rsx, msy, midr.startX, midr.startY, midr.width, midr.height, this.getUnitCornerX(), middleH, midr.getTexW(), midr.getTexH());
		//bottom middle repeating
		GuiTexture botm = this.getGuiTexture(SizableLocation.BOT_MID);
		GuiUtils.drawTexturedRectRepeat(matrixStack, color, msx, bsy, botm.startX, botm.startY, botm.width, botm.height, middleW, this.getUnitCornerY(), botm.getTexW(), botm.getTexH());
	}

	/**
	 * Draws the middle parts of the texture box as stretching textures.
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
		GuiUtils.drawTexturedRect(matrixStack, color, msx, tsy, topm.startX, topm.startY, topm.width, topm.height, middleW, this.getUnitCornerY(), topm.getTexW(), topm.getTexH());
		//left middle stretching
		GuiTexture midl = this.getGuiTexture(SizableLocation.MID_LEFT);
		GuiUtils.drawTexturedRect(matrixStack, color, lsx, msy, midl.startX, midl.startY, midl.width, midl.height, this.getUnitCornerX(), middleH, midl.getTexW(), midl.getTexH());
		//middle middle stretching
		GuiTexture midm = this.getGuiTexture(SizableLocation.MID);
		// Stretching scales the MID cell of size unitMiddle onto a screen area of middleW by
		// middleH.
		GuiUtils.drawTexturedRect(matrixStack, color, msx, msy, midm.startX, midm.startY, midm.width, midm.height, middleW, middleH, midm.getTexW(), midm.getTexH());
		//right middle stretching
		GuiTexture midr = this.getGuiTexture(SizableLocation.MID_RIGHT);
		GuiUtils.drawTexturedRect(matrixStack, color, rsx, msy, midr.startX, midr.startY, midr.width, midr.height, this.getUnitCornerX(), middleH, midr.getTexW(), midr.getTexH());
		//bottom middle stretching
		GuiTexture botm = this.getGuiTexture(SizableLocation.BOT_MID);
		GuiUtils.drawTexturedRect(matrixStack, color, msx, bsy, botm.startX, botm.startY, botm.width, botm.height, middleW, this.getUnitCornerY(), botm.getTexW(), botm.getTexH());
	}

    /**
     * An enum defining the positions of all the parts of a GuiSizableBox
     */
    public enum BoxLocation {
        /**
         * These entries hold the same coordinate pairs as SizableLocation, but no code shown here
         * reads BoxLocation; the grid is accessed through SizableLocation.
         */
        TOP_LEFT(0, 0), TOP_MID(0, 1), TOP_RIGHT(0, 2),
        MID_LEFT(1, 0), MID(1, 1), MID_RIGHT(1, 2),
        BOT_LEFT(2, 0), BOT_MID(2, 1), BOT_RIGHT(2, 2);

        public int x;
        public int y;

        BoxLocation(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    /*
    Creation
     */

	/**
	 * Constructs a new GuiSizableBox from the specified texture, configured to their default
	 * values for the given texture.
	 *
	 * @param loc The ResourceLocation of a GuiTexture Sheet
	 * @param x The x position of the top left corner in the GuiSprite unit sheet
	 * @param y The y position of the top left corner in the GuiSprite unit sheet
	 * @param uw The unit widths of a paper doll corner unit (which is assumed to be a square)
	 * @param uh The unit heights of a paper doll corner unit (which is assumed to be a square)
	 * @return
	 */
	public static GuiSizableBox create(ResourceLocation loc, int x, int y, int uw, int uh) {
		// The texture size defaults to 256x256 and the middle size is set equal to the corner
		// size.
		return addParts(new GuiSizableBox(loc, uw, uh, uw, uh, false, 256, 256), x, y);
	}

	/**
	 * Constructs a new GuiSizableBox from the specified texture, configured to their default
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
	public static GuiSizableBox create(ResourceLocation loc, int x, int y, int uw, int uh, int textureWidth, int textureHeight) {
		return addParts(new GuiSizableBox(loc, uw, uh, uw, uh, false, textureWidth, textureHeight), x, y);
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
	public static GuiSizableBox create(ResourceLocation loc, int textureX, int textureY, int unitCornerX, int unitCornerY, int unitMiddleX, int unitMiddleY, boolean middleRepeatable) {
		return addParts(new GuiSizableBox(loc, unitCornerX, unitCornerY, unitMiddleX, unitMiddleY, middleRepeatable, 256, 256), textureX, textureY);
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
	public static GuiSizableBox create(ResourceLocation loc, int textureX, int textureY, int unitCornerX, int unitCornerY, int unitMiddleX, int unitMiddleY, boolean middleRepeatable, int textureWidth, int textureHeight) {
		return addParts(new GuiSizableBox(loc, unitCornerX, unitCornerY, unitMiddleX, unitMiddleY, middleRepeatable, textureWidth, textureHeight), textureX, textureY);
	}

	/**
	 * Defines the GuiTextures for the locations and returns the box
	 * @param sizableBox
	 * @param textureX
	 * @param textureY
	 * @return
	 */
	private static GuiSizableBox addParts(GuiSizableBox sizableBox, int textureX, int textureY){
		ResourceLocation loc = sizableBox.getResourceLocation();

		int x0 = textureX;
		int x1 = x0 + sizableBox.getUnitCornerX();
		int x2 = x1 + sizableBox.getUnitMiddleX();
		int x3 = x2 + sizableBox.getUnitCornerX();

		int y0 = textureY;
		int y1 = y0 + sizableBox.getUnitCornerY();
		int y2 = y1 + sizableBox.getUnitMiddleY();
		int y3 = y2 + sizableBox.getUnitCornerY();

		// Unlike the border version, here the sheet size is passed into each GuiTexture, so
		// getTexW and getTexH reflect the size given to the factory.
		int tw = sizableBox.textureWidth;
		int th = sizableBox.textureHeight;

		sizableBox.setGuiTexture(SizableLocation.TOP_LEFT, new GuiTexture(loc, x0, y0, x1, y1, tw, th));
		sizableBox.setGuiTexture(SizableLocation.TOP_MID, new GuiTexture(loc, x1, y0, x2, y1, tw, th));
		sizableBox.setGuiTexture(SizableLocation.TOP_RIGHT, new GuiTexture(loc, x2, y0, x3, y1, tw, th));
		sizableBox.setGuiTexture(SizableLocation.MID_LEFT, new GuiTexture(loc, x0, y1, x1, y2, tw, th));
		sizableBox.setGuiTexture(SizableLocation.MID, new GuiTexture(loc, x1, y1, x2, y2, tw, th));
		sizableBox.setGuiTexture(SizableLocation.MID_RIGHT, new GuiTexture(loc, x2, y1, x3, y2, tw, th));
		sizableBox.setGuiTexture(SizableLocation.BOT_LEFT, new GuiTexture(loc, x0, y2, x1, y3, tw, th));
		sizableBox.setGuiTexture(SizableLocation.BOT_MID, new GuiTexture(loc, x1, y2, x2, y3, tw, th));
		sizableBox.setGuiTexture(SizableLocation.BOT_RIGHT, new GuiTexture(loc, x2, y2, x3, y3, tw, th));

		return sizableBox;
	}
}

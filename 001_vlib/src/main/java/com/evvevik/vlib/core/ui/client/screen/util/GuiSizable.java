package com.evvevik.vlib.core.ui.client.screen.util;

import com.evvevik.vlib.core.ui.client.screen.element.base.IElementContainer;
import com.evvevik.vlib.core.util.color.Color4;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * Nine-slice texture set kept as a 3x3 grid of GuiTexture parts, indexed [row][column]; subclasses
 * fill the grid and decide which cells get drawn.
 */
public abstract class GuiSizable {
	/** The texture used for this border set */
	protected final ResourceLocation texture;
	/** The width of the bordering textures */
	protected final int unitXSize;
	/** The height of the border textures */
	protected final int unitYSize;
	/** The width of the bordering parts of the middle texture  */
	protected final int unitXSizeMiddle;
	/** The height of the bordering parts of the middle texture  */
	protected final int unitYSizeMiddle;	
	
	/** Determines what must be done for the middle textures
	 * If false it will stretch, if true it will repeat */
	protected final boolean repeatMiddle;
	
	/** The GuiTextures for each location */
	protected final GuiTexture[][] textures;
	
	/** The width and height of the texture image this GuiBox Can use*/
	protected final int textureWidth;
	protected final int textureHeight;
	
	protected GuiSizable(ResourceLocation tex, int unitCornerX, int unitCornerY, int unitMiddleX, int unitMiddleY, boolean middleRepeatable, int textureWidth, int textureHeight) {
		this.texture = tex;
		this.repeatMiddle = middleRepeatable;
		// All nine cells start null and stay so until a factory fills them, so render called
		// before that throws a NullPointerException.
		this.textures = new GuiTexture[3][3];
		this.unitXSize = unitCornerX;
		this.unitYSize = unitCornerY;
		this.unitXSizeMiddle = unitMiddleX;
		this.unitYSizeMiddle = unitMiddleY;
		this.textureWidth = textureWidth;
		this.textureHeight = textureHeight;
	}

	public String toString() {
		return (null == this.texture) ? "null" : this.texture.toString();
	}
	
	protected void setGuiTexture(SizableLocation loc, GuiTexture tex) {
		// The array is indexed row first, so loc.y selects the row and loc.x the column.
		this.textures[loc.y][loc.x] = tex;
	}
	
	/**
	 * Returns the GuiTexture from the location specified or null if not defined
	 * @param loc The SizableLocation
	 * @return the value at loc or null
	 */
	public GuiTexture getGuiTexture(SizableLocation loc) {
		return this.textures[loc.y][loc.x];
	}
	
	/**
	 * Returns the location of the texture for this border
	 * @return the ResourceLocation for this borders texture
	 */
	public ResourceLocation getResourceLocation() {
		return this.texture;
	}
	
	/**
	 * Returns the width of the bordering textures for this border
	 * @return the width of the bordering units
	 */
	public int getUnitCornerX() {
		return this.unitXSize;
	}

	/**
	 * Returns the height of the bordering textures for this border 
	 * @return the height of the bordering units
	 */
	public int getUnitCornerY() {
		return this.unitYSize;
	}
	
	/**
	 * Returns the pixel width which borders the GuiSizableBoxes context
	 * @return the width of the middle units
	 */
	public int getUnitMiddleX() {
		return this.unitXSizeMiddle;
	}
	
	public int getUnitMiddleY() {
		return this.unitYSizeMiddle;
	}
	
	/**
	 * Returns true or false as to whether the middle texture is repeatable or stretchable
	 * @return True if repeatable
	 */
	public boolean getMiddleRepeatable() {
		return this.repeatMiddle;
	}

    /*
    Rendering
     */

    public abstract void render(IElementContainer gui, GuiGraphics matrixStack, Color4 color, int x, int y, int w, int h);

	/**
	 * An enum defining the positions of all the parts of a GuiSizableBox
	 */
	public enum SizableLocation {
		/**
		 * The first argument is stored in x but is the row, and the second in y is the column.
		 * TOP_MID(0, 1) therefore sets x=0, y=1, and setGuiTexture writes textures[1][0], the
		 * MID_LEFT cell.
		 */
		TOP_LEFT(0, 0), TOP_MID(0, 1), TOP_RIGHT(0, 2),
		/**
		 * MID_LEFT(1, 0) likewise lands in textures[0][1]. Each pair of mirrored locations swaps
		 * cells, but every getGuiTexture goes through the same swap, so a lookup still returns
		 * what was stored under that location.
		 */
		MID_LEFT(1, 0), MID(1, 1), MID_RIGHT(1, 2),
		BOT_LEFT(2, 0), BOT_MID(2, 1), BOT_RIGHT(2, 2);
		
		/**
		 * These fields are public and not final, so any caller can change which cell a location
		 * maps to for every user of the enum.
		 */
		public int x;
		public int y;
		
		private SizableLocation(int x, int y) {
			this.x = x;
			this.y = y;
		}
	}

}

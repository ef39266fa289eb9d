/*
 * Keeps only the asset IDs of its image and tint and resolves the actual texture from the current
 * theme in onThemeChanged, which also passes the change to the ElementColor so the tint follows
 * the theme. Until a texture is resolved and with no fixed size, the element measures 0 by 0 and
 * renderBg draws nothing. renderBg combines the placement from getDrawX and getDrawY with the size
 * from getSizeX and getSizeY, so subclasses change layout by overriding those four methods alone.
 */
package com.evvevik.vlib.core.ui.client.screen.element.image;

import com.evvevik.vlib.core.ui.client.screen.element.VLElement;
import com.evvevik.vlib.core.ui.client.screen.element.base.ElementColor;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementDraw;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementThemeListener;
import com.evvevik.vlib.core.ui.client.screen.util.GuiTexture;
import com.evvevik.vlib.core.ui.client.screen.util.GuiUtils;
import com.evvevik.vlib.core.ui.theme.client.AssetID;
import com.evvevik.vlib.core.ui.theme.client.Theme;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;

/**
 * Draws a theme texture tinted by a theme colour, at the texture's own size unless a size is
 * given.
 */
public class ImageElement extends VLElement implements IElementDraw, IElementThemeListener {

	protected AssetID image;
	protected GuiTexture texture;
	protected ElementColor color;
	/**
	 * -1 means no fixed size on that axis; any value of 0 or more overrides the texture's own size
	 * there.
	 */
	protected int sizeX = -1;
	protected int sizeY = -1;

	public ImageElement(String id, AssetID image, AssetID color) {
		super(id);
		this.image = image;
		this.color = new ElementColor(this, color);
	}

	protected ImageElement(String id, AssetID image, AssetID color, int sizeX, int sizeY) {
		this(id, image, color);
		this.sizeX = sizeX;
		this.sizeY = sizeY;
	}

	public ImageElement setImage(AssetID image) {
		this.image = image;
		// Without a container there is no theme to ask, so the old texture stays until
		// onThemeChanged resolves the new ID.
		if (this.getContainer() != null) {
			this.texture = this.getContainer().getTheme().getTexture(image);
		}
		return this;
	}

	public ImageElement setColor(AssetID color) {
		this.color.override(color);
		return this;
	}

	@Override
	public void onThemeChanged(Theme current) {
		this.texture = current.getTexture(this.image);
		this.color.onThemeChanged(current);
	}

	@Override
	public int getSizeX() {
		// E.g. sizeX -1 with a 16 wide texture gives 16; sizeX 32 gives 32 whatever the texture;
		// sizeX -1 with no texture gives 0.
		return this.sizeX >= 0 ? this.sizeX : (this.texture != null ? this.texture.width : 0);
	}

	@Override
	public int getSizeY() {
		return this.sizeY >= 0 ? this.sizeY : (this.texture != null ? this.texture.height : 0);
	}

	/**
	 * Where the image is drawn, the element's position by default.
	 */
	protected int getDrawX() {
		return this.getActualX();
	}

	protected int getDrawY() {
		return this.getActualY();
	}

	@Override
	public void renderBg(GuiGraphics graphics, double mouseX, double mouseY, float partialTicks) {
		if (this.texture != null) {
			GuiUtils.drawGuiTexture(graphics, this.texture, this.color.getColor(), this.getDrawX(), this.getDrawY(), this.getSizeX(), this.getSizeY());
		}
	}

	@Override
	public void renderFg(GuiGraphics graphics, double mouseX, double mouseY) {
	}

	@Override
	public void load(CompoundTag nbt) {
	}

	@Override
	public CompoundTag save(CompoundTag nbt) {
		return nbt;
	}

}

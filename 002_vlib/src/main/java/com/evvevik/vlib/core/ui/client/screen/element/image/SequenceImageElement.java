package com.evvevik.vlib.core.ui.client.screen.element.image;

import com.evvevik.vlib.core.ui.client.screen.element.IndexElement;
import com.evvevik.vlib.core.ui.theme.client.AssetID;
import com.evvevik.vlib.core.ui.theme.client.StandardThemeAssets;

/**
 * Shows one of several images, all of one size, and steps to the next one on request; after the
 * last comes the first.
 */
public class SequenceImageElement extends IndexElement<ImageElement> {

	/**
	 * Every image gets the same fixed size, not its texture's own size.
	 */
	public SequenceImageElement(String id, int sizeX, int sizeY, AssetID... images) {
		super(id);
		// The images are added at once, so the index can be read and set before initialisation.
		for (int i = 0; i < images.length; i++) {
			this.addIndex(new ImageElement(String.valueOf(i), images[i], StandardThemeAssets.COL_DEFAULT_IMAGE_COLOR, sizeX, sizeY));
		}
	}

	/**
	 * Empty, as the constructor has already added every image.
	 */
	@Override
	public void addIndices() {
	}

	public int getIndex() {
		return this.getNumberIndex();
	}

	public void nextIndex() {
		this.setIndex(this.getNextIndex());
	}

}

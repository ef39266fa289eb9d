package com.evvevik.vlib.core.ui.client.screen.util;

import com.evvevik.vlib.core.ui.client.screen.util.format.Alignment;

/**
 * Layout cursor over a grid of equal cells: perLine cells run along the direction before the
 * next line starts. E.g. 3 per line of 6x6 cells without spacing put column 2, row 1 at (12, 6).
 */
public class GridAlignment {

	private final int cellWidth;
	private final int cellHeight;
	private final int spacingX;
	private final int spacingY;
	private final int perLine;
	private final Alignment direction;

	/** Number of cells passed by next(). */
	private int current = 0;

	public GridAlignment(int cellWidth, int cellHeight, int spacingX, int spacingY, int perLine, Alignment direction) {
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
		this.spacingX = spacingX;
		this.spacingY = spacingY;
		// A perLine below 1 is raised to 1, so the offsets never divide by zero.
		this.perLine = Math.max(1, perLine);
		this.direction = direction;
	}

	public int getXOffset(int column) {
		return column * (this.cellWidth + this.spacingX);
	}

	public int getYOffset(int row) {
		return row * (this.cellHeight + this.spacingY);
	}

	public int getCurrentXOffset() {
		// HORIZONTAL fills lines across: column is current % perLine and row is current / perLine;
		// other directions swap them. E.g. with 3 per line, current 4 is column 1, row 1.
		return this.getXOffset(this.direction == Alignment.HORIZONTAL ? this.current % this.perLine : this.current / this.perLine);
	}

	public int getCurrentYOffset() {
		return this.getYOffset(this.direction == Alignment.HORIZONTAL ? this.current / this.perLine : this.current % this.perLine);
	}

	/**
	 * Moves the cursor to the next cell.
	 */
	public void next() {
		this.current++;
	}

}

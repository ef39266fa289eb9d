// Stand-in for net.minecraft.core.Direction (Minecraft/Forge host class); not part of the product.
package net.minecraft.core;

/** The six block faces, in 3D data order (down, up, north, south, west, east). */
public enum Direction {
	DOWN("down", 0, -1, 0),
	UP("up", 0, 1, 0),
	NORTH("north", 0, 0, -1),
	SOUTH("south", 0, 0, 1),
	WEST("west", -1, 0, 0),
	EAST("east", 1, 0, 0);

	private final String name;
	private final int dx, dy, dz;

	Direction(String name, int dx, int dy, int dz) {
		this.name = name;
		this.dx = dx;
		this.dy = dy;
		this.dz = dz;
	}

	/** getOpposite */
	public Direction m_122424_() {
		return switch (this) {
			case DOWN -> UP;
			case UP -> DOWN;
			case NORTH -> SOUTH;
			case SOUTH -> NORTH;
			case WEST -> EAST;
			case EAST -> WEST;
		};
	}

	/** getStepX, getStepY, getStepZ */
	public int m_122429_() { return dx; }
	public int m_122430_() { return dy; }
	public int m_122431_() { return dz; }

	/** Turns a quarter clockwise seen from above; up and down have no such turn. */
	public Direction m_122427_() {
		return switch (this) {
			case NORTH -> EAST;
			case EAST -> SOUTH;
			case SOUTH -> WEST;
			case WEST -> NORTH;
			default -> throw new IllegalStateException(this + " points along the vertical axis and has no quarter turn");
		};
	}

	/** The quarter turn the other way. */
	public Direction m_122428_() { return m_122427_().m_122424_(); }

	/** from3DDataValue */
	public static Direction m_122376_(int value) {
		// Negative values wrap with floorMod here, so -1 gives east; the game takes the absolute
		// remainder, so -1 gives up.
		return values()[Math.floorMod(value, 6)];
	}

	public static Direction from3DDataValue(int value) { return m_122376_(value); }

	/** from2DDataValue: 0 is south; each step further turns a quarter clockwise (west, north, east). */
	public static Direction m_122407_(int value) {
		Direction d = SOUTH;
		for (int i = Math.floorMod(value, 4); i > 0; i--) d = d.m_122427_();
		return d;
	}

	/** getName */
	public String m_122433_() { return name; }

	@Override
	public String toString() { return name; }
}

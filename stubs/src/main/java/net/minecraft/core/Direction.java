// Stand-in for net.minecraft.core.Direction (Minecraft/Forge host class); not part of the product.
package net.minecraft.core;

/** The six block faces, in 3D data order (down, up, north, south, west, east). */
public enum Direction {
	DOWN(1, -1, "down", 0, -1, 0),
	UP(0, -1, "up", 0, 1, 0),
	NORTH(3, 2, "north", 0, 0, -1),
	SOUTH(2, 0, "south", 0, 0, 1),
	WEST(5, 1, "west", -1, 0, 0),
	EAST(4, 3, "east", 1, 0, 0);

	private final int opposite, data2d;
	private final String name;
	private final int dx, dy, dz;

	Direction(int opposite, int data2d, String name, int dx, int dy, int dz) {
		this.opposite = opposite;
		this.data2d = data2d;
		this.name = name;
		this.dx = dx;
		this.dy = dy;
		this.dz = dz;
	}

	/** getOpposite */
	public Direction m_122424_() { return values()[opposite]; }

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
			default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
		};
	}

	public Direction m_122428_() { return m_122427_().m_122424_(); }

	/** from3DDataValue */
	public static Direction m_122376_(int value) {
		return values()[Math.floorMod(value, 6)];
	}

	public static Direction from3DDataValue(int value) { return m_122376_(value); }

	/** from2DDataValue (south, west, north, east) */
	public static Direction m_122407_(int value) {
		for (Direction d : values()) {
			if (d.data2d == Math.floorMod(value, 4)) return d;
		}
		throw new IllegalStateException();
	}

	/** getName */
	public String m_122433_() { return name; }

	@Override
	public String toString() { return name; }
}

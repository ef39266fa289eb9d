// Stand-in for net.minecraft.core.BlockPos (Minecraft/Forge host class); not part of the product.
package net.minecraft.core;

import java.util.Objects;

/** An immutable block position. */
public class BlockPos {
	/** ZERO */
	public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);

	private final int x, y, z;

	public BlockPos(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** getX, getY, getZ */
	public int m_123341_() { return x; }
	public int m_123342_() { return y; }
	public int m_123343_() { return z; }

	/** offset */
	public BlockPos m_7918_(int dx, int dy, int dz) {
		return new BlockPos(x + dx, y + dy, z + dz);
	}

	/** subtract */
	public BlockPos m_121996_(BlockPos o) {
		return m_7918_(-o.x, -o.y, -o.z);
	}

	/** relative */
	public BlockPos m_121945_(Direction d) {
		return m_7918_(d.m_122429_(), d.m_122430_(), d.m_122431_());
	}

	/** relative, n blocks along the direction */
	public BlockPos m_5484_(Direction d, int n) {
		return m_7918_(d.m_122429_() * n, d.m_122430_() * n, d.m_122431_() * n);
	}

	/** containing: the block that holds the given point. */
	public static BlockPos m_274446_(Position p) {
		return new BlockPos((int) Math.floor(p.m_7096_()), (int) Math.floor(p.m_7098_()), (int) Math.floor(p.m_7094_()));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z;
	}

	@Override
	public int hashCode() {
		return Objects.hash(x, y, z);
	}

	@Override
	public String toString() {
		// Prints "(x, y, z)"; the game's BlockPos prints the form BlockPos{x=…, y=…, z=…}.
		return "(" + x + ", " + y + ", " + z + ")";
	}
}

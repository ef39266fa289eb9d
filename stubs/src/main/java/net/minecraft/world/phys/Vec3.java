// Stand-in for net.minecraft.world.phys.Vec3 (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Position;

/** An immutable point or vector; the SRG and mapped coordinate fields hold the same values. */
public class Vec3 implements Position {
	public static final Vec3 f_82478_ = new Vec3(0, 0, 0);

	public final double f_82479_, f_82480_, f_82481_;
	public final double x, y, z;

	public Vec3(double x, double y, double z) {
		this.f_82479_ = this.x = x;
		this.f_82480_ = this.y = y;
		this.f_82481_ = this.z = z;
	}

	/** The centre of a block. */
	public static Vec3 m_82512_(BlockPos pos) {
		return new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D);
	}

	public static Vec3 atCenterOf(BlockPos pos) { return m_82512_(pos); }

	/** normalize */
	public Vec3 m_82541_() {
		double len = Math.sqrt(x * x + y * y + z * z);
		return len < 1.0E-4D ? f_82478_ : new Vec3(x / len, y / len, z / len);
	}

	/** distanceToSqr */
	public double m_82557_(Vec3 o) {
		double dx = o.x - x, dy = o.y - y, dz = o.z - z;
		return dx * dx + dy * dy + dz * dz;
	}

	public double distanceToSqr(Vec3 o) { return m_82557_(o); }

	@Override
	public double m_7096_() { return x; }

	@Override
	public double m_7098_() { return y; }

	@Override
	public double m_7094_() { return z; }

	@Override
	public boolean equals(Object o) {
		// With ==, 0.0 equals -0.0 and NaN never matches, unlike the game's Double.compare.
		return o instanceof Vec3 v && v.x == x && v.y == y && v.z == z;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(x) * 961 + Double.hashCode(y) * 31 + Double.hashCode(z);
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ", " + z + ")";
	}
}

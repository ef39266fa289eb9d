// Stand-in for net.minecraft.world.phys.HitResult (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.phys;

/** Where a look or a click hit. */
public abstract class HitResult {
	protected final Vec3 f_82445_;

	protected HitResult(Vec3 location) {
		this.f_82445_ = location;
	}
}

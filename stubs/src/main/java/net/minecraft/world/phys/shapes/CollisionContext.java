// Stand-in for net.minecraft.world.phys.shapes.CollisionContext (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.phys.shapes;

/** Who asks for a collision shape. */
public interface CollisionContext {
}

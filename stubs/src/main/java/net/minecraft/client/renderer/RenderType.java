// Stand-in for net.minecraft.client.renderer.RenderType (Minecraft/Forge host class); not part of the product.
package net.minecraft.client.renderer;

/** A render layer, known by its name. */
public class RenderType {
	private final String name;

	public RenderType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}

// Stand-in for net.minecraft.client.renderer.GameRenderer (Minecraft/Forge host class); not part of the product.
package net.minecraft.client.renderer;

/** No renderer here: the shader getters give no shader. */
public class GameRenderer {
	/** getPositionTexShader */
	public static ShaderInstance m_172817_() {
		return null;
	}

	/** getPositionTexColorShader */
	public static ShaderInstance m_172820_() {
		return null;
	}
}

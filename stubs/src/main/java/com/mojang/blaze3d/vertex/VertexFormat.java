// Stand-in for com.mojang.blaze3d.vertex.VertexFormat (Minecraft/Forge host class); not part of the product.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
	public enum Mode {
		QUADS
	}

	VertexFormat() {
	}
}

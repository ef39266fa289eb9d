// Stand-in for com.mojang.blaze3d.vertex.DefaultVertexFormat (Minecraft/Forge host class); not part of the product.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
	/** POSITION_TEX */
	public static final VertexFormat f_85817_ = new VertexFormat();
	/** POSITION_TEX_COLOR */
	public static final VertexFormat f_85819_ = new VertexFormat();
}

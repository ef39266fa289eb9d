// Stand-in for net.minecraft.world.item.context.BlockPlaceContext (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

/** Placing a block from a use on a face: the block goes next to the clicked one. */
public class BlockPlaceContext extends UseOnContext {
	private final BlockPos relativePos;

	public BlockPlaceContext(UseOnContext context) {
		super(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.m_43718_());
		this.relativePos = context.m_43718_().m_82425_().m_121945_(context.m_43718_().m_82434_());
	}

	/** getClickedPos: the position the block goes to */
	@Override
	public BlockPos m_8083_() {
		// Always the neighbour, unlike Minecraft, which keeps the clicked position when that block
		// is replaceable.
		return relativePos;
	}
}

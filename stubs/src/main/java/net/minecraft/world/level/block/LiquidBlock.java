// Stand-in for net.minecraft.world.level.block.LiquidBlock (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.block;

import java.util.function.Supplier;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FlowingFluid;

/** The block form of a fluid; its LEVEL is 0 for a source, up to 15. */
public class LiquidBlock extends Block {
	/** LEVEL */
	public static final IntegerProperty f_54688_ = IntegerProperty.m_61631_("level", 0, 15);

	public LiquidBlock(Supplier<? extends FlowingFluid> supplier, BlockBehaviour.Properties properties) {
		// Ignores the fluid supplier, which Minecraft's LiquidBlock keeps.
		super(properties);
		m_49959_(f_49792_.m_61090_().m_61124_(f_54688_, 0));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(f_54688_);
	}
}

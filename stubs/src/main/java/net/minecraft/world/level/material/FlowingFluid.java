// Stand-in for net.minecraft.world.level.material.FlowingFluid (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** A fluid with a source form and a flowing form (levels 1 to 8). */
public abstract class FlowingFluid extends Fluid {
	/** FALLING */
	public static final BooleanProperty f_75947_ = BooleanProperty.m_61465_("falling");
	/** LEVEL */
	public static final IntegerProperty f_75948_ = IntegerProperty.m_61631_("level", 1, 8);

	@Override
	protected void m_7180_(StateDefinition.Builder<Fluid, FluidState> builder) {
		builder.m_61104_(f_75947_);
	}

	/** getSource */
	public abstract Fluid m_5613_();

	/** getFlowing */
	public abstract Fluid m_5615_();

	/** canConvertToSource */
	protected boolean m_6760_(Level level) { return false; }

	/** getSlopeFindDistance */
	public int m_6719_(LevelReader level) { return 4; }

	/** getDropOff */
	public int m_6713_(LevelReader level) { return 1; }

	/** beforeDestroyingBlock */
	protected void m_7456_(LevelAccessor level, BlockPos pos, BlockState state) {
	}

	/**
	 * getLegacyLevel: the LiquidBlock level for a fluid state. A source is 0; a flowing state counts
	 * how many steps of its amount (out of 8) are gone, and a falling one is put 8 higher.
	 */
	protected static int m_76092_(FluidState state) {
		if (state.m_76170_()) return 0;
		int gone = Math.max(0, 8 - state.m_76186_());
		if (state.m_61143_(f_75947_)) gone += 8;
		return gone;
	}
}

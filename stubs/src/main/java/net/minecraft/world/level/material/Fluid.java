// Stand-in for net.minecraft.world.level.material.Fluid (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A fluid. Its states come from {@link #m_7180_} (createFluidStateDefinition) at construction.
 * Fluids do not flow in the stand-in; the defaults below are those of a fluid that does nothing.
 */
public abstract class Fluid {
	private static final FluidType EMPTY_TYPE = new FluidType(FluidType.Properties.create().descriptionId("block.minecraft.air"));

	protected final StateDefinition<Fluid, FluidState> f_76107_;
	private FluidState defaultFluidState;

	protected Fluid() {
		StateDefinition.Builder<Fluid, FluidState> builder = new StateDefinition.Builder<>(this);
		m_7180_(builder);
		this.f_76107_ = builder.create(FluidState::new);
		m_76142_(f_76107_.m_61090_());
	}

	/** createFluidStateDefinition */
	protected void m_7180_(StateDefinition.Builder<Fluid, FluidState> builder) {
	}

	/** registerDefaultState */
	protected final void m_76142_(FluidState state) { this.defaultFluidState = state; }

	/** defaultFluidState */
	public final FluidState m_76145_() { return defaultFluidState; }

	/** getStateDefinition */
	public StateDefinition<Fluid, FluidState> m_76144_() { return f_76107_; }

	/** getBucket */
	public Item m_6859_() { return Items.f_41852_; }

	/** isSame */
	public boolean m_6212_(Fluid other) { return other == this; }

	/** is(tag): whether the fluid is in the tag as the last data reload bound it. */
	public boolean m_205067_(TagKey<Fluid> tag) {
		return ForgeRegistries.FLUIDS.tags().getTag(tag).contains(this);
	}

	/** isSource */
	public boolean m_7444_(FluidState state) { return false; }

	/** getAmount */
	public int m_7430_(FluidState state) { return 0; }

	/** createLegacyBlock */
	protected BlockState m_5804_(FluidState state) { return Blocks.f_50016_.m_49966_(); }

	/** canBeReplacedWith */
	protected boolean m_5486_(FluidState state, BlockGetter level, BlockPos pos, Fluid fluid, Direction direction) { return true; }

	/** getTickDelay */
	public int m_6718_(LevelReader level) { return 0; }

	/** getExplosionResistance */
	protected float m_6752_() { return 0.0F; }

	/** getFluidType (Forge) */
	public FluidType getFluidType() { return EMPTY_TYPE; }

	@Override
	public String toString() {
		return "Fluid{" + ForgeRegistries.FLUIDS.getKey(this) + "}";
	}
}

/*
 * Holds the settings of a flowing-fluid block on top of BlockProps. Each setter returns this so
 * calls can be chained. Defaults: not a source, sources don't multiply, slope find distance 4,
 * level decrease 1 per block, tick rate 5 and explosion resistance 100.
 */
package com.evvevik.vlib.integration.forge.fluid;

import com.evvevik.vlib.core.obj.block.base.BlockProps;
import com.evvevik.vlib.core.obj.block.base.VLMaterial;

public class FlowingFluidProps extends BlockProps {
	private boolean source = false;
	private boolean canSourcesMultiply = false;
	private int slopeFindDistance = 4;
	private int levelsDecreasedPerBlock = 1;
	private int tickRate = 5;
	private float explosionResistance = 100.0F;

	public FlowingFluidProps(VLMaterial material) {
		super(material);
	}

	public FlowingFluidProps setSource(boolean opt) {
		this.source = opt;
		return this;
	}

	public FlowingFluidProps setCanSourcesMultiply(boolean opt) {
		this.canSourcesMultiply = opt;
		return this;
	}

	public FlowingFluidProps setSlopeFindDistance(int sfd) {
		this.slopeFindDistance = sfd;
		return this;
	}

	public FlowingFluidProps setLevelsDecreasedPerBlock(int levels) {
		this.levelsDecreasedPerBlock = levels;
		return this;
	}

	public FlowingFluidProps setTickRate(int tickRate) {
		this.tickRate = tickRate;
		return this;
	}

	public FlowingFluidProps setExplosionResistance(float resistance) {
		this.explosionResistance = resistance;
		// The resistance is also passed to the base class through strength, so the block
		// properties get it as well as the getter.
		super.strength(resistance);
		return this;
	}

	public boolean isSource() {
		return this.source;
	}

	public boolean canSourcesMultiply() {
		return this.canSourcesMultiply;
	}

	public int getSlopeFindDistance() {
		return this.slopeFindDistance;
	}

	public int getLevelsDecreasedPerBlock() {
		return this.levelsDecreasedPerBlock;
	}

	public int getTickRate() {
		return this.tickRate;
	}

	public float getExplosionResistance() {
		return this.explosionResistance;
	}
}

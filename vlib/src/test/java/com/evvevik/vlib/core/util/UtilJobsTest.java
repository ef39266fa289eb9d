/*
 * Checks three static helpers on plain values and on a fresh Level: a signed distance along one
 * axis, a vector scaled to a speed, and a search along a direction together with the sun
 * brightness at a partial tick.
 */
package com.evvevik.vlib.core.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.evvevik.vlib.core.util.math.BlockPosUtil;
import com.evvevik.vlib.core.util.math.VectorUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.Vec3;

/** The small helpers the library offers: offsets along a direction, speed vectors, the world. */
class UtilJobsTest {

	@Test
	void distanceAlongAnAxisIsSignedAndIgnoresTheOtherAxes() {
		BlockPos from = new BlockPos(5, 64, -2), to = new BlockPos(1, 70, 3);
		// Each result is from minus to on the direction's axis, whatever the direction's sign: x
		// gives 5 - 1 = 4 for both EAST and WEST, y gives 64 - 70 = -6, z gives -2 - 3 = -5.
		assertEquals(4, BlockPosUtil.getDirectionDistance(from, to, Direction.EAST));
		assertEquals(4, BlockPosUtil.getDirectionDistance(from, to, Direction.WEST));
		assertEquals(-6, BlockPosUtil.getDirectionDistance(from, to, Direction.UP));
		assertEquals(-5, BlockPosUtil.getDirectionDistance(from, to, Direction.SOUTH));
	}

	@Test
	void aSpeedVectorHasTheSpeedAsItsLength() {
		// (3, 0, 4) has length 5; scaling it to length 2 multiplies each component by 2 / 5,
		// giving (1.2, 0, 1.6).
		Vec3 v = VectorUtils.getSpeedVector(new Vec3(3, 0, 4), 2);
		assertEquals(1.2, v.f_82479_, 1e-9);
		assertEquals(0, v.f_82480_, 1e-9);
		assertEquals(1.6, v.f_82481_, 1e-9);
	}

	@Test
	void theViewableSearchReachesTheFarthestBlockInRangeAndTheSunFollowsThePartialTick() {
		Level level = new Level(false);
		Block glass = new Block(BlockBehaviour.Properties.m_284310_().m_60955_());
		level.m_46597_(new BlockPos(1, 0, 0), glass.m_49966_());
		level.m_46597_(new BlockPos(3, 0, 0), glass.m_49966_());
		level.m_46597_(new BlockPos(4, 0, 0), Blocks.f_50060_.m_49966_());
		level.m_46597_(new BlockPos(5, 0, 0), glass.m_49966_());
		// With range 6 the answer is x = 3: the block at x = 4 stops the search, so the glass at x
		// = 5 is never reached. With range 2, only x = 1 is within reach.
		assertEquals(new BlockPos(3, 0, 0), WorldUtils.searchViewable(level, BlockPos.f_121853_, Direction.EAST, 6));
		assertEquals(new BlockPos(1, 0, 0), WorldUtils.searchViewable(level, BlockPos.f_121853_, Direction.EAST, 2));
		// After 6000 ticks the brightness is falling, so a partial tick of 1 gives less than a
		// partial tick of 0.
		for (int t = 0; t < 6000; t++)
			level.tick();
		assertTrue(WorldUtils.getSunBrightness(level, 1F) < WorldUtils.getSunBrightness(level, 0F));
	}
}

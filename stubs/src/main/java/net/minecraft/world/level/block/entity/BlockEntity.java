// Stand-in for net.minecraft.world.level.block.entity.BlockEntity (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Data kept at a block position. The level sets {@link #f_58857_} (and its mapped twin
 * {@code level}) when it places the entity.
 */
public class BlockEntity implements ICapabilityProvider {
	private final BlockEntityType<?> type;
	protected Level f_58857_;
	protected Level level;
	protected final BlockPos f_58858_;
	protected final BlockPos worldPosition;
	protected boolean f_58859_;
	private BlockState blockState;

	public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		this.type = type;
		this.f_58858_ = this.worldPosition = pos;
		this.blockState = state;
	}

	/** getType */
	public BlockEntityType<?> m_58903_() { return type; }

	/** getLevel */
	public Level m_58904_() { return f_58857_; }

	public Level getLevel() { return m_58904_(); }

	/** setLevel */
	public void m_142339_(Level level) {
		this.f_58857_ = this.level = level;
	}

	/** getBlockPos */
	public BlockPos m_58899_() { return f_58858_; }

	public BlockPos getBlockPos() { return m_58899_(); }

	/** getBlockState */
	public BlockState m_58900_() { return blockState; }

	public BlockState getBlockState() { return m_58900_(); }

	/** setBlockState */
	public void m_155250_(BlockState state) { this.blockState = state; }

	/** isRemoved */
	public boolean m_58901_() { return f_58859_; }

	/** setRemoved: also invalidates the capabilities handed out (Forge). */
	public void m_7651_() { f_58859_ = true; invalidateCaps(); }

	/** clearRemoved: also revives the capabilities (Forge). */
	public void m_6339_() { f_58859_ = false; reviveCaps(); }

	/** invalidateCaps (Forge) */
	public void invalidateCaps() {
	}

	/** reviveCaps (Forge) */
	public void reviveCaps() {
	}

	/** setChanged: tells the level the data changed. */
	public void m_6596_() {
		// Skips the comparator update that Minecraft's setChanged also sends.
		if (f_58857_ != null) f_58857_.m_151543_(f_58858_);
	}

	public void setChanged() { m_6596_(); }

	/** load */
	public void m_142466_(CompoundTag tag) {
	}

	/** saveAdditional */
	protected void m_183515_(CompoundTag tag) {
	}

	/** saveWithoutMetadata */
	public final CompoundTag m_187482_() {
		CompoundTag tag = new CompoundTag();
		m_183515_(tag);
		return tag;
	}

	/** getUpdateTag: what a client copy gets with the chunk. */
	public CompoundTag m_5995_() { return new CompoundTag(); }

	/** getUpdatePacket */
	public Packet<ClientGamePacketListener> m_58483_() { return null; }

	/** handleUpdateTag (Forge): a client copy takes in {@link #m_5995_}. */
	public void handleUpdateTag(CompoundTag tag) {
		m_142466_(tag);
	}

	/** getCapability (Forge) */
	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
		return LazyOptional.empty();
	}
}

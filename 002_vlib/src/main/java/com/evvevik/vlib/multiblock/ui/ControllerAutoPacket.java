package com.evvevik.vlib.multiblock.ui;

import com.evvevik.vlib.core.obj.tileentity.base.network.BaseTilePacket;
import com.evvevik.vlib.core.util.math.XYZOrientation;
import com.evvevik.vlib.multiblock.autoutil.AutoMode;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;

/**
 * Asks the controller at a position to preview, build or break its structure in one orientation.
 */
public class ControllerAutoPacket extends BaseTilePacket {

	private final AutoMode mode;
	private final XYZOrientation orientation;

	public ControllerAutoPacket(FriendlyByteBuf buf) {
		super(buf);
		// Read in the order savePacketData writes.
		mode = buf.m_130066_(AutoMode.class);
		orientation = buf.m_130066_(XYZOrientation.class);
	}

	public ControllerAutoPacket(BlockPos pos, AutoMode mode, XYZOrientation orientation) {
		super(pos);
		this.mode = mode;
		this.orientation = orientation;
	}

	public AutoMode getMode() {
		return mode;
	}

	public XYZOrientation getOrientation() {
		return orientation;
	}

	@Override
	protected void savePacketData(FriendlyByteBuf buf) {
		// The buffer constructor reads the fields back in this order, mode then orientation.
		// Swapping either side makes the reader take one field for the other.
		buf.m_130068_(mode);
		buf.m_130068_(orientation);
	}
}

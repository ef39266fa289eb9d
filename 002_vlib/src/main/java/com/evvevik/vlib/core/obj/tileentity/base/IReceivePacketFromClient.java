package com.evvevik.vlib.core.obj.tileentity.base;

import com.evvevik.vlib.core.obj.tileentity.base.network.BaseTilePacket;

/**
 * A tile that handles the checked packets a client sends for it.
 */
public interface IReceivePacketFromClient {

	void receiveData(BaseTilePacket packet);
}

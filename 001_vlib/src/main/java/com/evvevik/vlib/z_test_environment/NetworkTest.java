/*
 * Keeps a shared SimpleChannel and a running message counter, and registers SidedConfigPacket on
 * that channel. NET must be assigned before regi is called.
 */
package com.evvevik.vlib.z_test_environment;

import com.evvevik.vlib.core.obj.container.config.SidedConfigPacket;
import com.evvevik.vlib.core.obj.tileentity.base.network.BaseTilePacket;

import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkTest {

    public static SimpleChannel NET;
    private static int ID = 0;

    /**
     * Returns the current counter and then increments it, so the first call gives 0 and the second
     * gives 1.
     */
    public static int nextID() {
        return ID++;
    }

    /**
     * Encoding and handling use BaseTilePacket's methods, while decoding uses the
     * SidedConfigPacket constructor. Each call takes a fresh ID from nextID.
     */
    public static void regi() {
        NET.registerMessage(nextID(), SidedConfigPacket.class,
                BaseTilePacket::toBytes,
                SidedConfigPacket::new,
                BaseTilePacket::handle);
    }
}

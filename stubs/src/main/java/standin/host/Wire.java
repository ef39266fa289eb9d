// Stand-in host driver (drives a mod the way the Forge host does); not part of the product.
package standin.host;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

/**
 * The in-process connection between the client and the server of the stand-in host: which player
 * the local client plays (the sender of its packets on the server) and a log of delivered packets.
 */
public final class Wire {
	/** Whether a client runs in this process (false on a dedicated server). */
	public static boolean client;
	/** The local client's player as the server knows it; null before a player joined. */
	public static ServerPlayer player;
	/** One line per packet delivered or dropped. */
	public static final List<String> log = new ArrayList<>();

	private Wire() {
	}
}

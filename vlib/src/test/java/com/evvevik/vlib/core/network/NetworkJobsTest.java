/*
 * Each test starts a client host with VLib and a joined player named alex, registers Note on a
 * fresh handler and empties Note's record, then sends one Note and checks what Note.handle wrote
 * down. Note keeps its record in static fields shared by all tests, so the clear in start is what
 * keeps one test's deliveries out of the next.
 */
package com.evvevik.vlib.core.network;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.evvevik.vlib.VLib;
import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import standin.host.Host;
import standin.host.Wire;

/** A NetworkHandler sends to the server, to one player and to the players tracking a position. */
class NetworkJobsTest {

	/** A packet that notes who got it, and where from. */
	static class Note extends VLPacket {
		static final List<String> got = new ArrayList<>();
		static NetworkEvent.Context last;
		final String text;

		Note(String text) {
			this.text = text;
		}

		Note(FriendlyByteBuf buffer) {
			super(buffer);
			this.text = buffer.m_130277_();
		}

		@Override
		public void toBytes(FriendlyByteBuf buffer) {
			buffer.m_130070_(text);
		}

		@Override
		public void handle(Supplier<NetworkEvent.Context> context) {
			// The context is kept so a test can inspect it after delivery, for example whether it
			// was marked as handled.
			last = context.get();
			ServerPlayer sender = last.getSender();
			// A null sender marks a delivery on the client; otherwise the sender's profile name is
			// appended, giving for example "hi from alex".
			got.add(text + (sender == null ? " on the client" : " from " + sender.m_36316_().getName()));
		}
	}

	Host host;
	NetworkHandler handler;

	@BeforeEach
	void start() {
		host = Host.client();
		host.start(VLib::new);
		host.joinPlayer(new GameProfile(UUID.randomUUID(), "alex"));
		handler = new NetworkHandler("testmod", "net", "1");
		// This registers the writer, the buffer constructor and the handler, and every send below
		// depends on it.
		handler.registerPacket(Note.class, Note::toBytes, Note::new, Note::handle);
		Note.got.clear();
	}

	@Test
	void aPacketReachesTheServerFromItsSender() {
		handler.sendToServer(new Note("hi"));
		assertEquals(List.of("hi from alex"), Note.got);
		assertTrue(Note.last.getPacketHandled());
	}

	@Test
	void aPlayerWithoutConnectionIsSkipped() {
		ServerPlayer fake = new ServerPlayer(host.server(), host.server().m_129783_(), new GameProfile(UUID.randomUUID(), "fake"));
		int logged = Wire.log.size();
		handler.sendToPlayer(new Note("nobody"), fake);
		assertEquals(List.of(), Note.got);
		// An unchanged Wire log size shows that nothing was written for a player without a
		// connection, not only that nothing arrived.
		assertEquals(logged, Wire.log.size());
	}

	@Test
	void aPacketReachesThePlayersTrackingAPosition() {
		BlockPos near = new BlockPos(8, 64, 8);
		handler.sendToAllTracking(new Note("near"), host.server().m_129783_(), near);
		// Exactly one delivery arrives, and it has no sender because it is handled on the joined
		// client.
		assertEquals(List.of("near on the client"), Note.got);
	}
}

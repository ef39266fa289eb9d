/*
 * Starts a fresh dedicated server for every test and joins one player. Three test commands are
 * registered by a game-bus listener added before start. The tests run commands through
 * CommandUtils, either as an admin acting for the player or as the console. They then read which
 * of the player's and the server's message lists got the feedback. The shared ran list records the
 * order in which the commands ran.
 */
package com.evvevik.vlib.core.util.command;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.evvevik.vlib.VLib;
import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import standin.host.Host;

/** Commands run on a dedicated server as the console or as an admin on a player's behalf. */
class CommandJobsTest {

	/**
	 * Static, so it outlives each server; startServer clears it before each test.
	 */
	static final List<String> ran = new ArrayList<>();

	MinecraftServer server;
	ServerPlayer player;

	/** "level" answers with the highest permission level of its source; "first"/"second" note that they ran. */
	@BeforeEach
	void startServer() {
		ran.clear();
		Host host = Host.dedicatedServer();
		host.gameBus().addListener((RegisterCommandsEvent event) -> {
			event.getDispatcher().register(Commands.m_82127_("level").executes(ctx -> {
				// Counts down from 4 and stops at the first level the source accepts, so the
				// answer is the source's highest level.
				int level = 4;
				while (!ctx.getSource().m_6761_(level))
					level--;
				String answer = "level " + level;
				ctx.getSource().m_288197_(() -> Component.m_237113_(answer), false);
				return 1;
			}));
			// ArrayList.add always returns true, so these commands report 1.
			event.getDispatcher().register(Commands.m_82127_("first").executes(ctx -> ran.add("first") ? 1 : 0));
			event.getDispatcher().register(Commands.m_82127_("second").executes(ctx -> ran.add("second") ? 1 : 0));
		});
		host.start(VLib::new);
		server = host.server();
		player = host.joinPlayer(new GameProfile(UUID.randomUUID(), "Steve"));
	}

	static List<String> texts(List<Component> messages) {
		return messages.stream().map(Component::getString).toList();
	}

	@Test
	void anAdminCommandRunsForThePlayerWhoGetsTheFeedback() {
		CommandUtils.runAsAdmin("/level", player);
		// The admin source is accepted at level 2, and its feedback goes to the player only.
		assertEquals(List.of("level 2"), texts(player.messages));
		assertEquals(List.of(), texts(server.messages));
	}

	@Test
	void aConsoleCommandRunsAsTheServer() {
		CommandUtils.runConsole("level", player);
		assertEquals(List.of("level 4"), texts(server.messages));
		assertEquals(List.of(), texts(player.messages));
	}

	@Test
	void listsRunInTheirOrder() {
		CommandUtils.runAllAdmin(List.of("second", "first"), player);
		CommandUtils.runAllConsole(List.of("first", "second"), player);
		CommandUtils.runAllConsole(List.of(), player);
		// The admin list runs second then first, the console list runs first then second, and the
		// empty list adds nothing.
		assertEquals(List.of("second", "first", "first", "second"), ran);
	}

	@Test
	void theAdminSourceStandsForThePlayer() {
		CommandSourceStack admin = CommandUtils.newAdminSource(player);
		// Each call builds a new source.
		assertNotSame(admin, CommandUtils.newAdminSource(player));
		assertEquals("Steve", admin.m_81368_());
		assertSame(player, admin.m_230896_());
		assertSame(player.m_284548_(), admin.m_81372_());
	}
}

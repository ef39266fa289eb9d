/*
 * Runs command strings on the server reached through the given player. runConsole passes the
 * server's own source from m_129893_, while runAsAdmin passes an AdminCommandSource built from the
 * player. The list versions call these once per entry, in list order, and do nothing for an empty
 * list. @OnlyIn keeps the class to the dedicated server distribution.
 */
package com.evvevik.vlib.core.util.command;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(value = Dist.DEDICATED_SERVER)
public class CommandUtils {

   public static void runConsole(String command, ServerPlayer playerEntity) {
      MinecraftServer server = playerEntity.m_20194_();
      server.m_129892_().m_230957_(server.m_129893_(), command);
   }

   public static void runAllConsole(List<String> commands, ServerPlayer playerEntity) {
      for (String cmd : commands) {
         // Concatenating with an empty string turns a null entry into the text "null" rather than
         // passing null on.
         String copy = "" + cmd;
         runConsole(copy, playerEntity);
      }
   }

   public static void runAsAdmin(String command, ServerPlayer playerEntity) {
      MinecraftServer server = playerEntity.m_20194_();
      server.m_129892_().m_230957_(newAdminSource(playerEntity), command);
   }

   public static void runAllAdmin(List<String> commands, ServerPlayer playerEntity) {
      for (String cmd : commands) {
         String copy = "" + cmd;
         runAsAdmin(copy, playerEntity);
      }
   }

   public static CommandSourceStack newAdminSource(ServerPlayer playerEntity) {
      return new AdminCommandSource(playerEntity);
   }

}

/*
 * Builds a CommandSourceStack for a server player at permission level 2, with that player wrapped
 * in an AdminExecuter as the command source.
 */
package com.evvevik.vlib.core.util.command;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class AdminCommandSource extends CommandSourceStack {

   public AdminCommandSource(ServerPlayer playerEntity) {
      super(new AdminExecuter(playerEntity), playerEntity.m_20182_(), playerEntity.m_20155_(), playerEntity.m_284548_(), 2, playerEntity.m_7755_().getString(),
            playerEntity.m_7755_(), playerEntity.m_20194_(), playerEntity);
   }
}

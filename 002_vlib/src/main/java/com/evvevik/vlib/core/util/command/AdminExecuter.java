/*
 * Wraps a Player as the CommandSource that AdminCommandSource hands to CommandSourceStack. Each of
 * the four CommandSource methods forwards straight to the same-named method on the stored player,
 * so its answers are exactly that player's.
 */
package com.evvevik.vlib.core.util.command;

import net.minecraft.commands.CommandSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class AdminExecuter implements CommandSource {

   private Player playerEntity;

   public AdminExecuter(Player playerEntity) {
      this.playerEntity = playerEntity;
   }

   @Override
   public void m_213846_(Component component) {
      playerEntity.m_213846_(component);
   }

   @Override
   public boolean m_6999_() {
      return playerEntity.m_6999_();
   }

   @Override
   public boolean m_7028_() {
      return playerEntity.m_7028_();
   }

   @Override
   public boolean m_6102_() {
      return playerEntity.m_6102_();
   }

}

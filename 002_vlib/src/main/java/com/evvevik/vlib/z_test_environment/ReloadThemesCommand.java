/*
 * Registers a command node named "reloadthemes" whose handler does nothing and returns 1.
 */
package com.evvevik.vlib.z_test_environment;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

public class ReloadThemesCommand
{
  public static void register(CommandDispatcher<CommandSourceStack> dispatcher)
  {
    dispatcher.register(Commands.m_82127_("reloadthemes")
        .executes(ctx -> 1));
  }
}

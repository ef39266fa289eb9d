/*
 * Hooks guide loading into client resource reloads: register adds a mod-bus listener that, when
 * client reload listeners are collected, registers GuideHandler.onResourceReload as a
 * ResourceManagerReloadListener, so it runs on each client resource reload.
 */
package com.evvevik.vlib.guide.client;

import com.evvevik.vlib.guide.json.GuideHandler;

import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.IEventBus;

@OnlyIn(Dist.CLIENT)
public final class GuideReloadListener {

    private GuideReloadListener() {}

    public static void register(IEventBus modBus) {
        modBus.addListener((RegisterClientReloadListenersEvent event) -> event.registerReloadListener((ResourceManagerReloadListener) GuideHandler::onResourceReload));
    }

}

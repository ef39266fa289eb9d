/*
 * Base mod class that hooks a VLMod into the Forge lifecycle. Each constructor runs setup after
 * super, which routes common setup on the mod bus to initMod and, on the client, watches screens
 * opening. The first title screen seen with a client proxy triggers one documentation save.
 */
package com.evvevik.vlib.modloader;

import com.evvevik.vlib.modloader.util.SideUtil;
import com.evvevik.vlib.module.base.VLMod;
import com.evvevik.vlib.module.proxy.ProxyClient;

import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public abstract class VLForgeMod extends VLMod {
	
	public VLForgeMod(String suite, String member, String modid) {
		super(suite, member, modid);
		setup();
	}
	
	public VLForgeMod(String suite, String member) {
		super(suite, member);
		setup();
	}

	public VLForgeMod(String modid) {
		super(modid);
		setup();
	}
	
	
	private void setup() {
		FMLJavaModLoadingContext.get().getModEventBus().addListener(this::forgeInit);
        // Skipped on other sides, since onGuiOpen is client-only.
        if(SideUtil.isClient())
            MinecraftForge.EVENT_BUS.addListener(this::onGuiOpen);
	}

	public final void forgeInit(FMLCommonSetupEvent event) {
		initMod();
	}
	
	/**
	 * Set before saving, so later title-screen openings, e.g. on returning from a world, skip the
	 * save.
	 */
	private boolean savedDocumentation = false;

	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public void onGuiOpen(ScreenEvent.Opening event) {
		if(event.getNewScreen() instanceof TitleScreen && !savedDocumentation && getProxy() instanceof ProxyClient) {
			savedDocumentation = true;
			((ProxyClient)getProxy()).saveDocumentaion();
		}
	}

	

	
}

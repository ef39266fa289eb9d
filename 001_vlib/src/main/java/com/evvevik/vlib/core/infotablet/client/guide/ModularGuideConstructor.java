package com.evvevik.vlib.core.infotablet.client.guide;

import com.google.common.collect.Lists;
import com.evvevik.vlib.core.infotablet.client.button.MainMenuButton;
import com.evvevik.vlib.core.infotablet.client.page.AbstractInfoTabletPage;
import com.evvevik.vlib.core.util.logic.lambda.Provider;

import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.resources.ResourceLocation;

/**
 * <p>A {@code ModularGuideConstructor} provides the way to construct an infotablet appendable
 * guide that the user may choose to view at will.</p>
 * 
 * <p>This entry collects any number of {@code Provider<AbstractInfoTabletPage>}
 * that can each supply a page of the guide.</p> 
 * 
 *
 */
public class ModularGuideConstructor extends AbstractGuideConstructor {
	
	/**
	 * A copy-on-write list, so providers can be registered while the list is being iterated.
	 */
	protected CopyOnWriteArrayList<Provider<AbstractInfoTabletPage>> pageProviders;

	public ModularGuideConstructor(ResourceLocation id) {
		super(id);
		
		this.pageProviders = Lists.newCopyOnWriteArrayList();
	}
	
	public void register(Provider<AbstractInfoTabletPage> provider) {
		if(provider == null) {
			// The message names this guide's ID so a failed registration can be traced to its
			// guide.
			throw new NullPointerException("Attempted to register null into AbstractGuideConstructor: " + this.guideID.toString());
		}
		
		this.pageProviders.add(provider);
	}
	
	@Override
	public AbstractInfoTabletPage construct() {
		// Overridden to return null, so constructAll() adds null for this guide instead of
		// reflecting on getPageClass().
		return null;
	}

	@Override
	public Class<? extends AbstractInfoTabletPage> getPageClass() {
		return null;
	}

	@Override
	public MainMenuButton constructButton() {
		return null;
	}
}

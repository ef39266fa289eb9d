package com.evvevik.vlib.core.util;

import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.TagsUpdatedEvent;

/**
 * Counts how many times {@link TagsUpdatedEvent} has fired.
 */
public final class TagLoads
{
	/**
	 * ++ on a volatile field is not atomic. Increments that run at the same moment can be lost.
	 */
	private static volatile int loads;
	
	private TagLoads() { }
	
	/** Subscribes to {@link TagsUpdatedEvent}. */
	public static void register()
	{
		// Every call adds another listener, so calling this twice counts each update twice.
		NeoForge.EVENT_BUS.addListener((TagsUpdatedEvent event) -> loads++);
	}
	
	/** @return how many times tags have been updated since registration */
	public static int count()
	{
		return loads;
	}
}

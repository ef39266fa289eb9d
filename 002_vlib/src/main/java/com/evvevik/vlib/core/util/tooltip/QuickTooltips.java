/*
 * Tooltip lines are gathered in insertion order through a chaining add.
 */
package com.evvevik.vlib.core.util.tooltip;

import com.google.common.collect.Lists;

import net.minecraft.network.chat.Component;

public class QuickTooltips {

	/**
	 * Tooltip lines in the order they were added.
	 */
	public static class List {

		private final java.util.List<Component> lines;

		public List() {
			this.lines = Lists.newArrayList();
		}

		public List(java.util.List<Component> lines) {
			// Guava's newArrayList copies here, so the builder never shares storage with the
			// caller's list.
			this.lines = Lists.newArrayList(lines);
		}

		public List add(Component line) {
			this.lines.add(line);
			return this;
		}

		public java.util.List<Component> build() {
			// The result is also a copy.
			return Lists.newArrayList(this.lines);
		}

	}

}

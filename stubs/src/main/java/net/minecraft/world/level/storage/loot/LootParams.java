// Stand-in for net.minecraft.world.level.storage.loot.LootParams (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

/** The values a loot roll sees (where, with what tool, which block entity). */
public class LootParams {
	private LootParams() {
	}

	public static class Builder {
		private final Map<LootContextParam<?>, Object> params = new HashMap<>();

		/**
		 * This stub drops the level; the game's builder keeps it for getLevel.
		 */
		public Builder(ServerLevel level) {
		}

		/** withParameter */
		public <T> Builder m_287286_(LootContextParam<T> param, T value) {
			params.put(param, value);
			return this;
		}

		/** withOptionalParameter: a null value leaves the parameter out. */
		public <T> Builder m_287289_(LootContextParam<T> param, T value) {
			if (value == null) {
				params.remove(param);
			} else {
				params.put(param, value);
			}
			return this;
		}

		/** getParameter: throws when it was not given. */
		@SuppressWarnings("unchecked")
		public <T> T m_287159_(LootContextParam<T> param) {
			T value = (T) params.get(param);
			if (value == null) throw new NoSuchElementException(param.toString());
			return value;
		}
	}
}

// Stand-in for net.minecraft.network.chat.Component (Minecraft/Forge host class); not part of the product.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/** Text: a literal or a translation key with arguments, a style, and appended siblings. */
public interface Component {
	/** literal */
	static MutableComponent m_237113_(String text) {
		return new MutableComponent(text, null, new Object[0]);
	}

	/** translatable */
	static MutableComponent m_237115_(String key) {
		return new MutableComponent(null, key, new Object[0]);
	}

	/** empty */
	static MutableComponent m_237119_() {
		return m_237113_("");
	}

	static MutableComponent literal(String text) {
		return m_237113_(text);
	}

	static MutableComponent translatable(String key) {
		return m_237115_(key);
	}

	/** getStyle */
	Style m_7383_();

	/** getSiblings */
	List<Component> m_7360_();

	/** the own text of this part, translated, without siblings */
	String contentsString();

	/** the whole text, translated through {@link net.minecraft.locale.Language}, siblings appended */
	default String getString() {
		StringBuilder sb = new StringBuilder(contentsString());
		for(Component c : m_7360_()) sb.append(c.getString());
		return sb.toString();
	}

	class Serializer {
		/** toJson */
		public static String m_130703_(Component component) {
			return json(component).toString();
		}

		private static JsonObject json(Component c) {
			JsonObject o = new JsonObject();
			if(c instanceof MutableComponent m && m.key() != null) {
				o.addProperty("translate", m.key());
				if(m.args().length > 0) {
					JsonArray with = new JsonArray();
					for(Object a : m.args()) {
						if(a instanceof Component ac) with.add(json(ac));
						else with.add(String.valueOf(a));
					}
					o.add("with", with);
				}
			} else o.addProperty("text", c.contentsString());
			// Click and hover events are left out of the JSON, unlike Minecraft's serializer,
			// which writes both.
			Style s = c.m_7383_();
			if(s.m_131135_() != null) o.addProperty("color", s.m_131135_().toString());
			if(s.m_131154_()) o.addProperty("bold", true);
			if(s.m_131161_()) o.addProperty("italic", true);
			if(s.m_131171_()) o.addProperty("underlined", true);
			if(s.m_131168_()) o.addProperty("strikethrough", true);
			if(s.m_131176_()) o.addProperty("obfuscated", true);
			if(!c.m_7360_().isEmpty()) {
				JsonArray extra = new JsonArray();
				c.m_7360_().forEach(x -> extra.add(json(x)));
				o.add("extra", extra);
			}
			return o;
		}
	}
}

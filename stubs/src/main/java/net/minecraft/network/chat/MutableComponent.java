// Stand-in for net.minecraft.network.chat.MutableComponent (Minecraft/Forge host class); not part of the product.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class MutableComponent implements Component {
	private final String text;
	private final String key;
	private final Object[] args;
	private Style style = Style.f_131099_;
	private final List<Component> siblings = new ArrayList<>();

	MutableComponent(String text, String key, Object[] args) {
		this.text = text;
		this.key = key;
		this.args = args;
	}

	/** the translation key, or null for literal text */
	public String key() {
		return key;
	}

	public Object[] args() {
		return args;
	}

	@Override
	public String contentsString() {
		if(key == null) return text;
		String format = Language.m_128107_().m_6834_(key);
		if(args.length == 0) return format;
		Object[] shown = new Object[args.length];
		for(int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
		try {
			// String.format accepts every Java format conversion, while Minecraft's translation
			// only accepts %s and %n$s.
			return String.format(format, shown);
		} catch(java.util.IllegalFormatException e) {
			return format;
		}
	}

	@Override
	public Style m_7383_() {
		return style;
	}

	@Override
	public List<Component> m_7360_() {
		return siblings;
	}

	/** setStyle */
	public MutableComponent m_6270_(Style style) {
		this.style = style;
		return this;
	}

	public MutableComponent setStyle(Style style) {
		return m_6270_(style);
	}

	/** append */
	public MutableComponent m_7220_(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	public MutableComponent append(Component sibling) {
		return m_7220_(sibling);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MutableComponent m && Objects.equals(m.text, text) && Objects.equals(m.key, key)
				&& Arrays.equals(m.args, args) && m.style.equals(style) && m.siblings.equals(siblings);
	}

	@Override
	public int hashCode() {
		return Objects.hash(text, key, Arrays.hashCode(args), style, siblings);
	}

	@Override
	public String toString() {
		// This returns the plain text, while Minecraft's toString describes the contents, style
		// and siblings.
		return getString();
	}
}

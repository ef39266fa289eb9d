// Stand-in for net.minecraft.resources.ResourceLocation (Minecraft/Forge host class); not part of the product.
package net.minecraft.resources;

/** "namespace:path"; text without a colon gets the namespace "minecraft". */
public class ResourceLocation implements Comparable<ResourceLocation> {
	private final String namespace;
	private final String path;

	public ResourceLocation(String text) {
		this(split(text));
	}

	private ResourceLocation(String[] parts) {
		this(parts[0], parts[1]);
	}

	/**
	 * Minecraft's ResourceLocation throws ResourceLocationException on characters outside its
	 * allowed set, such as uppercase letters; this stub checks neither namespace nor path.
	 */
	public ResourceLocation(String namespace, String path) {
		this.namespace = namespace == null || namespace.isEmpty() ? "minecraft" : namespace;
		this.path = path;
	}

	private static String[] split(String text) {
		int i = text.indexOf(':');
		return i < 0 ? new String[] {"minecraft", text} : new String[] {text.substring(0, i), text.substring(i + 1)};
	}

	/** getNamespace */
	public String m_135827_() {
		return namespace;
	}

	/** getPath */
	public String m_135815_() {
		return path;
	}

	public String getPath() {
		return m_135815_();
	}

	@Override
	public String toString() {
		return m_135827_() + ':' + m_135815_();
	}

	@Override
	public boolean equals(Object o) {
		return o == this || o instanceof ResourceLocation r && r.m_135827_().equals(m_135827_()) && r.m_135815_().equals(m_135815_());
	}

	@Override
	public int hashCode() {
		return 31 * m_135827_().hashCode() + m_135815_().hashCode();
	}

	@Override
	public int compareTo(ResourceLocation o) {
		int c = m_135815_().compareTo(o.m_135815_());
		return c != 0 ? c : m_135827_().compareTo(o.m_135827_());
	}
}

// Stand-in for net.minecraft.server.packs.resources.Resource (Minecraft/Forge host class); not part of the product.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

/** One file of one pack. */
public class Resource {
	private final String packId;
	private final Path file;

	public Resource(String packId, Path file) {
		this.packId = packId;
		this.file = file;
	}

	/** open */
	public InputStream m_215507_() throws IOException {
		return Files.newInputStream(file);
	}

	/** sourcePackId */
	public String m_215506_() {
		return packId;
	}
}

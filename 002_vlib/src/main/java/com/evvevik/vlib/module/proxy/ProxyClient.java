package com.evvevik.vlib.module.proxy;

import com.evvevik.vlib.core.io.json.config.property.properties.PropMap;
import com.evvevik.vlib.core.util.FileUtils;
import com.evvevik.vlib.module.config.IConfig;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import com.google.common.collect.Lists;

import org.apache.logging.log4j.LogManager;

/**
 * Side proxy of a client.
 */
public class ProxyClient extends ProxyCommon {

	private final String modid;
	/** The mod's module configs; the list fills as modules are added. */
	private final List<IConfig> configs;

	public ProxyClient(String modid, List<IConfig> configs) {
		this.modid = modid;
		// Kept by reference, not copied, so modules added after construction still appear in the
		// documentation.
		this.configs = configs;
	}

	/**
	 * Writes the generated documentation. Called once, when the title screen first opens.
	 * The documentation of every module's properties goes to config/&lt;modid&gt;/documentation.txt.
	 */
	public void saveDocumentaion() {
		List<String> lines = Lists.newArrayList();
		// Modules in the order they were added, each module's documentation lines kept together.
		for (IConfig config : configs)
			lines.addAll(PropMap.PARSER.getLocalizedDocumentation(config.getProperties()));

		// A relative path, resolved against the working directory.
		File file = new File("config" + File.separator + modid + File.separator + "documentation.txt");
		// Files.write does not create missing folders, so this runs first.
		FileUtils.makeDirectories(file);
		try {
			// Overwrites an existing file; a failure is logged, not thrown, so the game goes on.
			Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
		} catch (IOException e) {
			LogManager.getLogger().error("Could not save the documentation of {}: {}", modid, e.toString());
		}
	}
}

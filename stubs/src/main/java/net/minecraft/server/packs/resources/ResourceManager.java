// Stand-in for net.minecraft.server.packs.resources.ResourceManager (Minecraft/Forge host class); not part of the product.
package net.minecraft.server.packs.resources;

import net.minecraft.resources.ResourceLocation;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * Serves files from pack folders. A pack folder holds {@code <kind>/<namespace>/<path>}, where kind
 * is "data" (server) or "assets" (client); later packs are on top.
 */
public interface ResourceManager {
	/** listResources: the top file of each id under the folder that passes the filter */
	Map<ResourceLocation, Resource> m_214159_(String folder, Predicate<ResourceLocation> filter);

	/** getResourceStack: every pack's copy of the file, bottom pack first */
	List<Resource> m_213829_(ResourceLocation id);

	static ResourceManager fromFolders(String kind, List<Path> packs) {
		return new ResourceManager() {
			@Override
			public Map<ResourceLocation, Resource> m_214159_(String folder, Predicate<ResourceLocation> filter) {
				Map<ResourceLocation, Resource> found = new TreeMap<>();
				for(Path pack : packs) {
					Path kindRoot = pack.resolve(kind);
					if(!Files.isDirectory(kindRoot)) continue;
					try(Stream<Path> namespaces = Files.list(kindRoot)) {
						for(Path ns : namespaces.filter(Files::isDirectory).toList()) {
							Path dir = ns.resolve(folder);
							if(!Files.isDirectory(dir)) continue;
							try(Stream<Path> files = Files.walk(dir)) {
								for(Path f : files.filter(Files::isRegularFile).toList()) {
									ResourceLocation id = new ResourceLocation(ns.getFileName().toString(), ns.relativize(f).toString().replace('\\', '/'));
									if(filter.test(id)) found.put(id, new Resource(pack.getFileName().toString(), f));
								}
							}
						}
					} catch(IOException e) {
						throw new UncheckedIOException(e);
					}
				}
				return found;
			}

			@Override
			public List<Resource> m_213829_(ResourceLocation id) {
				List<Resource> stack = new ArrayList<>();
				for(Path pack : packs) {
					Path f = pack.resolve(kind).resolve(id.m_135827_()).resolve(id.m_135815_());
					if(Files.isRegularFile(f)) stack.add(new Resource(pack.getFileName().toString(), f));
				}
				return stack;
			}
		};
	}
}

// Stand-in for net.minecraft.world.level.storage.DimensionDataStorage (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.storage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The saved data of a level by name, kept in a folder as one file {@code <name>.dat} each:
 * {@link #m_164861_} reads from it, {@link #m_78151_} writes the dirty data into it.
 */
public class DimensionDataStorage {
	private final Map<String, SavedData> cache = new HashMap<>();
	private final File folder;

	public DimensionDataStorage(File folder) {
		this.folder = folder;
	}

	/** computeIfAbsent: the loaded data, or the data read from its file with the loader, else the factory's, kept under the name. */
	@SuppressWarnings("unchecked")
	public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
		SavedData data = cache.get(name);
		File file = new File(folder, name + ".dat");
		if (data == null && file.isFile()) {
			try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
				// This stub reads uncompressed NBT as the data itself; the game's files are
				// GZip-compressed with the data under "data".
				data = loader.apply(NbtIo.m_128928_(in));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		if (data == null)
			data = factory.get();
		cache.put(name, data);
		return (T) data;
	}

	/** save: writes the dirty data to their files. */
	public void m_78151_() {
		cache.forEach((name, data) -> {
			if (data.m_77764_()) {
				folder.mkdirs();
				try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(folder, name + ".dat")))) {
					NbtIo.m_128941_(data.m_7176_(new CompoundTag()), out);
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
				data.m_77760_(false);
			}
		});
	}
}

/*
 * Adapts the inherited reload callback so it forwards the resource manager to
 * resourceManagerReload, leaving implementers just that one method to write.
 */
package com.evvevik.vlib.core.io.datapack;

import com.evvevik.vlib.core.util.annotations.NotNull;

import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

public interface IReloadListener extends ResourceManagerReloadListener {
    void resourceManagerReload(@NotNull final ResourceManager resourceManager);

    @Override
    default void m_6213_(ResourceManager resourceManager) {
        this.resourceManagerReload(resourceManager);
    }
}

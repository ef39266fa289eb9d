package com.evvevik.vlib.module.base;

/**
 * A named feature module. It opts into asset registration by implementing IRegisterAssets,
 * IRegisterAssetsClient or IRegisterAssetsServer; {@link VLMod#addModule(VLModule)} runs it.
 */
public abstract class VLModule {

	private final String name;

	/**
	 * The name is also the id of the module's properties, set in VLMod.addModule.
	 */
	public VLModule(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Runs once, before the module's asset registration. */
	public void setupModule() {
	}
}

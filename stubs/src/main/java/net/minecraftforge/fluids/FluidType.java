// Stand-in for net.minecraftforge.fluids.FluidType (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.fluids;

import java.util.function.Consumer;

import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;

/** What kind of fluid a fluid is: its client looks. The name given in its properties is taken but not kept (nothing reads it). */
public class FluidType {
	private IClientFluidTypeExtensions renderProperties;

	public FluidType(Properties properties) {
		// This stub calls it on every side, while Forge calls it only on the client.
		initializeClient(props -> renderProperties = props);
	}

	/** Overridden to hand over the client looks. */
	public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
	}

	public IClientFluidTypeExtensions getRenderPropertiesInternal() {
		return renderProperties == null ? IClientFluidTypeExtensions.DEFAULT : renderProperties;
	}

	public static final class Properties {
		private Properties() {
		}

		public static Properties create() {
			return new Properties();
		}

		public Properties descriptionId(String descriptionId) {
			return this;
		}
	}
}

// Stand-in for net.minecraftforge.fluids.FluidType (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.fluids;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;

/** What kind of fluid a fluid is: name, density, temperature, and its client looks. */
public class FluidType {
	private final String descriptionId;
	private final int lightLevel;
	private final int density;
	private final int temperature;
	private final int viscosity;
	private IClientFluidTypeExtensions renderProperties;

	public FluidType(Properties properties) {
		this.descriptionId = properties.descriptionId;
		this.lightLevel = properties.lightLevel;
		this.density = properties.density;
		this.temperature = properties.temperature;
		this.viscosity = properties.viscosity;
		initializeClient(props -> renderProperties = props);
	}

	/** Overridden to hand over the client looks. */
	public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
	}

	public IClientFluidTypeExtensions getRenderPropertiesInternal() {
		return renderProperties == null ? IClientFluidTypeExtensions.DEFAULT : renderProperties;
	}

	public String getDescriptionId() {
		return descriptionId;
	}

	public String getDescriptionId(FluidStack stack) {
		return getDescriptionId();
	}

	public Component getDescription() {
		return Component.m_237115_(getDescriptionId());
	}

	public Component getDescription(FluidStack stack) {
		return Component.m_237115_(getDescriptionId(stack));
	}

	public int getLightLevel() {
		return lightLevel;
	}

	public int getDensity() {
		return density;
	}

	public int getTemperature() {
		return temperature;
	}

	public int getViscosity() {
		return viscosity;
	}

	public static final class Properties {
		private String descriptionId;
		private int lightLevel = 0;
		private int density = 1000;
		private int temperature = 300;
		private int viscosity = 1000;

		private Properties() {
		}

		public static Properties create() {
			return new Properties();
		}

		public Properties descriptionId(String descriptionId) {
			this.descriptionId = descriptionId;
			return this;
		}

		public Properties lightLevel(int lightLevel) {
			this.lightLevel = lightLevel;
			return this;
		}

		public Properties density(int density) {
			this.density = density;
			return this;
		}

		public Properties temperature(int temperature) {
			this.temperature = temperature;
			return this;
		}

		public Properties viscosity(int viscosity) {
			this.viscosity = viscosity;
			return this;
		}
	}
}

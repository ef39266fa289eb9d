// Stand-in for mezz.jei.api.helpers.IGuiHelper (Minecraft/Forge host class); not part of the product.
package mezz.jei.api.helpers;

public interface IGuiHelper {
}

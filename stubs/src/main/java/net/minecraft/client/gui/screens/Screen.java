// Stand-in for net.minecraft.client.gui.screens.Screen (Minecraft/Forge host class); not part of the product.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/**
 * A screen without widgets. {@link Minecraft#m_91152_} opens it through
 * {@link #init(Minecraft, int, int)}; the host then drives it through the public SRG-named
 * methods (render, input, tick, onClose), which subclasses override.
 */
public abstract class Screen {
	/** title */
	protected final Component f_96539_;
	/** minecraft */
	protected Minecraft f_96541_;
	/** font */
	protected Font f_96547_;
	/** width */
	public int f_96543_;
	/** height */
	public int f_96544_;

	protected Screen(Component title) {
		this.f_96539_ = title;
	}

	/** getTitle */
	public Component m_96636_() {
		return f_96539_;
	}

	public Component getTitle() { return m_96636_(); }

	/** Sets the client, font and size, then runs the screen's own init (also on each resize). */
	public final void init(Minecraft minecraft, int width, int height) {
		this.f_96541_ = minecraft;
		this.f_96547_ = minecraft.f_91062_;
		this.f_96543_ = width;
		this.f_96544_ = height;
		m_7856_();
	}

	/** init */
	protected void m_7856_() {
	}

	/** tick */
	public void m_86600_() {
	}

	/** render */
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
	}

	/** renderBackground */
	public void m_280273_(GuiGraphics graphics) {
	}

	/** mouseClicked */
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		return false;
	}

	/** mouseReleased */
	public boolean m_6348_(double mouseX, double mouseY, int button) {
		return false;
	}

	/** mouseDragged */
	public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
		return false;
	}

	/** mouseScrolled */
	public boolean m_6050_(double mouseX, double mouseY, double delta) {
		return false;
	}

	/** keyPressed: Escape closes the screen */
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		// Only Escape is handled; the game also checks shouldCloseOnEsc and moves focus with Tab
		// and arrow keys.
		if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
			m_7379_();
			return true;
		}
		return false;
	}

	/** keyReleased */
	public boolean m_7920_(int keyCode, int scanCode, int modifiers) {
		return false;
	}

	/** charTyped */
	public boolean m_5534_(char ch, int modifiers) {
		return false;
	}

	/** isPauseScreen */
	public boolean m_7043_() {
		return true;
	}

	/** onClose: closes the screen */
	public void m_7379_() {
		f_96541_.m_91152_(null);
	}

	/** Called when another screen replaces this one or it is closed. */
	public void removed() {
	}
}

// Stand-in for net.minecraft.client.Minecraft (Minecraft/Forge host class); not part of the product.
package net.minecraft.client;

import java.util.function.Function;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * The client; no game window, renderer or sound. There is one instance ({@link #m_91087_()}), made
 * when the class loads (code may keep it in a static field, so it is never replaced).
 * <p>
 * Host set-up: {@link #reset()} puts the instance back to a fresh client (a window of 854x480
 * pixels at GUI scale 2, so screens are 427x240; default options; empty colour tables; no screen,
 * player, level or connection; no screen factories). Then the host assigns the public fields {@code f_91074_} (the
 * local player) and {@code f_91073_} (the client level) and calls {@link #setConnection} as it
 * needs. {@link #m_91152_} opens a screen: it posts {@link ScreenEvent.Opening} on the game bus , calls the old screen's {@code removed()} and gives the
 * new one the minecraft, font and the window's scaled size through
 * {@code Screen.init(Minecraft, int, int)}; {@code null} closes the current screen.
 */
public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();

	/** font */
	public final Font f_91062_ = new Font();
	/** options */
	public Options f_91066_;
	/** level */
	public ClientLevel f_91073_;
	/** player */
	public LocalPlayer f_91074_;
	/** screen */
	public Screen f_91080_;

	private Window window;
	private BlockColors blockColors;
	private ItemColors itemColors;
	private final ItemRenderer itemRenderer = new ItemRenderer();
	private ClientPacketListener connection;

	private Minecraft() {
		clear();
	}

	/**
	 * Puts the client back to its fresh state (see the class comment), and forgets the screen
	 * factories, block-entity renderers and render layers registered so far; returns the client.
	 */
	public static Minecraft reset() {
		INSTANCE.clear();
		MenuScreens.clear();
		return INSTANCE;
	}

	private void clear() {
		f_91066_ = new Options();
		f_91073_ = null;
		f_91074_ = null;
		f_91080_ = null;
		window = new Window(854, 480, 2.0);
		blockColors = new BlockColors();
		itemColors = new ItemColors();
		connection = null;
	}

	/** getInstance */
	public static Minecraft m_91087_() {
		return INSTANCE;
	}

	public static Minecraft getInstance() {
		return m_91087_();
	}

	/** setScreen */
	public void m_91152_(Screen screen) {
		Screen old = f_91080_;
		// Forge lets a listener cancel Opening or swap its screen; this stub ignores both and
		// always opens the given screen.
		if (screen != null && screen != old)
			MinecraftForge.EVENT_BUS.post(new ScreenEvent.Opening(screen));
		if (old != null && screen != old)
			old.removed();
		f_91080_ = screen;
		if (screen != null && screen != old)
			screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
	}

	public void setScreen(Screen screen) {
		m_91152_(screen);
	}

	/** getWindow */
	public Window m_91268_() {
		return window;
	}

	/** getBlockColors */
	public BlockColors m_91298_() {
		return blockColors;
	}

	public ItemColors getItemColors() {
		return itemColors;
	}

	/** getItemRenderer */
	public ItemRenderer m_91291_() {
		return itemRenderer;
	}

	/** getConnection: the client's side of the connection, or null when not connected */
	public ClientPacketListener m_91403_() {
		return connection;
	}

	public void setConnection(ClientPacketListener connection) {
		this.connection = connection;
	}

	/** getTextureAtlas: the sprites of an atlas by name (each sprite covers the whole 0..1 UV range) */
	public Function<ResourceLocation, TextureAtlasSprite> m_91258_(ResourceLocation atlas) {
		// Every name gets a new full-atlas sprite; the game instead looks the name up in the
		// stitched atlas.
		return name -> new TextureAtlasSprite(atlas, name);
	}
}

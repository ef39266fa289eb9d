/*
 * Static helpers for a client-side GUI element framework, split into two groups. The first group
 * walks element collections and forwards lifecycle, drawing and input calls only to elements that
 * implement the matching capability interface. For input it also reports each element that
 * consumed an event back to its container and tells the caller whether any did. The second group
 * draws textured quads, tiled fills, progress bars and fluid gauges straight through the
 * Tesselator, plus a scissor start/end pair. The class keeps no fields; the only shared state is
 * global render state (active shader, texture slot 0, shader colour, scissor test), so callers
 * must bind a texture before drawing and pair scissor calls.
 */
package com.evvevik.vlib.core.ui.client.screen.util;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElement;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementContainer;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementDraw;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementDrawTooltip;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementInput;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementThemeListener;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementUpdate;
import com.evvevik.vlib.core.ui.client.screen.util.format.ProgressionDirection;
import com.evvevik.vlib.core.ui.theme.client.Theme;
import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.core.util.color.Color4;
import com.evvevik.vlib.core.util.logic.lambda.Action;
import com.evvevik.vlib.core.util.logic.lambda.Provider;

import java.util.Collection;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.FluidStack;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;

public class GuiUtils {
	
	/**
	 * Only elements implementing IElementContainer are initialised; other elements in the
	 * collection are skipped without error.
	 */
	public static void initContainerAll(@NotNull Collection<? extends IElement> elements) {
		elements.forEach(ele -> {
			if (ele instanceof IElementContainer) {
				((IElementContainer) ele).initContainer();
			}
		});
	}
	
	/**
	 * Sums widths in iteration order; an empty collection gives 0, and a very large total would
	 * wrap around as plain int addition.
	 */
	public static int getElementsAddedSizeX(@NotNull Collection<? extends IElement> elements) {
		int sizeX = 0;
		for (IElement ele : elements) {
			sizeX += ele.getSizeX();
		}
		return sizeX;
	}
	
	public static int getElementsAddedSizeY(@NotNull Collection<? extends IElement> elements) {
		int sizeY = 0;
		for (IElement ele : elements) {
			sizeY += ele.getSizeY();
		}
		return sizeY;
	}
	
	/**
	 * Calls update on every IElementUpdate element in collection order; elements without the
	 * interface are ignored.
	 */
	public static void updateAll(@NotNull Collection<? extends IElement> elements) {
		elements.forEach(ele -> {
			if (ele instanceof IElementUpdate) {
				((IElementUpdate) ele).update();
			}
		});
	}
	
	public static void onThemeChangedAll(Theme theme, @NotNull Collection<? extends IElement> elements) {
		elements.forEach(ele -> {
			if (ele instanceof IElementThemeListener) {
				((IElementThemeListener) ele).onThemeChanged(theme);
			}
		});
	}
	
	/**
	 * Elements paint in collection order, so a later element's background covers an earlier one's
	 * where they overlap; hidden backgrounds are skipped through isBgVisible.
	 */
	public static void drawBackground(GuiGraphics graphics, double mouseX, double mouseY, float partialTicks, IElementContainer container, @NotNull Collection<? extends IElement> elements) {
		elements.forEach(ele -> {
			if (ele instanceof IElementDraw && ((IElementDraw) ele).isBgVisible()) {
				((IElementDraw) ele).renderBg(graphics, mouseX, mouseY, partialTicks);
			}
		});
	}
	
	/**
	 * Same order rule as drawBackground, but gated on isFgVisible and given no partial tick.
	 */
	public static void drawForeground(GuiGraphics graphics, double mouseX, double mouseY, IElementContainer container, @NotNull List<? extends IElement> elements) {
		elements.forEach(ele -> {
			if (ele instanceof IElementDraw && ((IElementDraw) ele).isFgVisible()) {
				((IElementDraw) ele).renderFg(graphics, mouseX, mouseY);
			}
		});
	}
	
	/**
	 * Unlike the two draw passes there is no visibility check here, so every IElementDrawTooltip
	 * element is asked to draw its tooltips.
	 */
	public static void drawTooltips(GuiGraphics graphics, double mouseX, double mouseY, IElementContainer container, @NotNull List<IElement> elements) {
		elements.forEach(ele -> {
			if (ele instanceof IElementDrawTooltip) {
				((IElementDrawTooltip) ele).drawTooltips(graphics, mouseX, mouseY);
			}
		});
	}
	
	/**
	 * Every element gets the click; the loop does not stop at the first consumer, so several
	 * overlapping elements can each consume the same click and each triggers its own container
	 * response.
	 */
	public static boolean mouseClickedCheckAll(double mouseX, double mouseY, int mouseButton, @NotNull IElementContainer container, @NotNull List<? extends IElement> elements) {
		boolean r = false;
		// The container bounds test is done once with truncated coordinates, so 10.9 is tested as
		// 10.
		boolean inCont = container.withinBounds((int) mouseX, (int) mouseY);
		for (IElement ele : elements) {
			// An element is offered the event if it is flagged to live outside the container or
			// the cursor is inside the container; the input call itself runs only when both
			// earlier tests pass.
			if ((ele.livesOutsideContainer() || inCont) && ele instanceof IElementInput && ((IElementInput) ele).emouseClicked(mouseX, mouseY, mouseButton)) {
				r = true;
				// The container is told which element consumed the click, once per consuming
				// element, before the loop moves on.
				container.mouseClickedResponse(ele, mouseX, mouseY, mouseButton);
			}
		}
		return r;
	}
	
	/**
	 * Mirrors mouseClickedCheckAll for button release, with the same bounds gating and per-element
	 * container response.
	 */
	public static boolean mouseReleasedCheckAll(double mouseX, double mouseY, int mouseButton, @NotNull IElementContainer container, @NotNull List<IElement> elements) {
		boolean r = false;
		boolean inCont = container.withinBounds((int) mouseX, (int) mouseY);
		for (IElement ele : elements) {
			if ((ele.livesOutsideContainer() || inCont) && ele instanceof IElementInput && ((IElementInput) ele).emouseReleased(mouseX, mouseY, mouseButton)) {
				r = true;
				container.mouseReleasedResponse(ele, mouseX, mouseY, mouseButton);
			}
		}
		return r;
	}
	
	/**
	 * Only the start point decides whether the drag counts as inside the container, so a drag that
	 * began inside still reaches in-container elements after the cursor leaves.
	 */
	public static boolean mouseDraggedCheckAll(double mouseXStart, double mouseYStart, int mouseButton, double mouseXEnd, double mouseYEnd, @NotNull IElementContainer container, @NotNull Collection<? extends IElement> elements) {
		boolean r = false;
		boolean inCont = container.withinBounds((int) mouseXStart, (int) mouseYStart);
		for (IElement ele : elements) {
			if ((ele.livesOutsideContainer() || inCont) && ele instanceof IElementInput && ((IElementInput) ele).emouseDragged(mouseXStart, mouseYStart, mouseButton, mouseXEnd, mouseYEnd)) {
				r = true;
				container.mouseDraggedResponse(ele, mouseXStart, mouseYStart, mouseButton, mouseXEnd, mouseYEnd);
			}
		}
		return r;
	}
	
	/**
	 * Same gating as clicks; scrolled is passed unchanged to each element and to the container
	 * response.
	 */
	public static boolean mouseScrolledCheckAll(double mx, double my, double scrolled, @NotNull IElementContainer container, @NotNull Collection<? extends IElement> elements) {
		boolean r = false;
		boolean inCont = container.withinBounds((int) mx, (int) my);
		for (IElement ele : elements) {
			if ((ele.livesOutsideContainer() || inCont) && ele instanceof IElementInput && ((IElementInput) ele).emouseScrolled(mx, my, scrolled)) {
				r = true;
				container.mouseScrolledResponse(ele, mx, my, scrolled);
			}
		}
		return r;
	}
	
	/**
	 * Keyboard dispatch has no bounds check: every IElementInput element sees the key wherever the
	 * mouse is.
	 */
	public static boolean keyPressedCheckAll(int key, int scanCode, int modifiers, @NotNull IElementContainer container, @NotNull Collection<? extends IElement> elements) {
		boolean r = false;
		for (IElement ele : elements) {
			if (ele instanceof IElementInput && ((IElementInput) ele).ekeyPressed(key, scanCode, modifiers)) {
				r = true;
				container.keyPressedResponse(ele, key, scanCode, modifiers);
			}
		}
		return r;
	}
	
	public static boolean keyReleasedCheckAll(int key, int scanCode, int modifiers, @NotNull IElementContainer container, @NotNull Collection<? extends IElement> elements) {
		boolean r = false;
		for (IElement ele : elements) {
			if (ele instanceof IElementInput && ((IElementInput) ele).ekeyReleased(key, scanCode, modifiers)) {
				r = true;
				container.keyReleasedResponse(ele, key, scanCode, modifiers);
			}
		}
		return r;
	}
	
	/**
	 * Typed characters follow the same rule as key presses: no position test, every consumer
	 * reported.
	 */
	public static boolean charTypedCheckAll(char ch, int modifiers, @NotNull IElementContainer container, @NotNull Collection<? extends IElement> elements) {
		boolean r = false;
		for (IElement ele : elements) {
			if (ele instanceof IElementInput && ((IElementInput) ele).echarTyped(ch, modifiers)) {
				r = true;
				container.charTypedResponse(ele, ch, modifiers);
			}
		}
		return r;
	}
	
	/**
	 * Converts GUI-space coordinates to framebuffer pixels using the window's GUI scale, then
	 * enables the GL scissor test; pair each call with guiScissorEnd, because a second start just
	 * replaces the box instead of intersecting it.
	 */
	public static void guiScissorStart(int x, int y, int w, int h) {
		Minecraft mc = Minecraft.getInstance();
		Window mw = mc.getWindow();
		final double d = mw.getGuiScale();
		
		final int screenH = mw.getHeight();
		final int sx = (int) (x * d);
		final int sy = (int) (y * d);
		final int sw = (int) (w * d);
		final int sh = (int) (h * d);
		// GL scissor origin is the bottom-left corner, so flip the y axis
		GL11.glEnable(GL11.GL_SCISSOR_TEST);
		// Example: scale 2, x=10, y=20, w=100, h=50 and a 480-pixel-high window give sx=20,
		// sw=200, sh=100 and a bottom edge of 480-40-100=340.
		GL11.glScissor(sx, screenH - sy - sh, sw, sh);
	}
	
	/**
	 * Turns the whole scissor test off, so any outer clip set by an enclosing caller is lost too.
	 */
	public static void guiScissorEnd() {
		GL11.glDisable(GL11.GL_SCISSOR_TEST);
	}
	
	public static void out(String data) {
	}
	
	/**
	 * The box is half-open: with boxX=0 and boxWidth=10, x=0 is inside but x=10 is not.
	 */
	public static boolean withinBox(double x, double y, double boxX, double boxY, double boxWidth, double boxHeight) {
		if (x >= boxX && x < (boxX + boxWidth) && y >= boxY && y < (boxY + boxHeight)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Uses the element's actual position and size as the box.
	 */
	public static void withinEither(Provider<Boolean> livesOutside, double x, double y, IElement element, Action success) {
		withinEither(livesOutside, x, y, element.getActualX(), element.getActualY(), element.getSizeX(), element.getSizeY(), element, success);
	}
	
	public static void withinEitherElse(Provider<Boolean> livesOutside, double x, double y, IElement element, Action success, Action fail) {
		withinEitherElse(livesOutside, x, y, element.getActualX(), element.getActualY(), element.getSizeX(), element.getSizeY(), element, success, fail);
	}
	
	/**
	 * The provider picks the test: true means a plain box check, false defers to the element's
	 * withinBoxAndGui; nothing runs when the point misses.
	 */
	public static void withinEither(Provider<Boolean> livesOutside, double x, double y, double boxX, double boxY, double boxWidth, double boxHeight, IElement element, Action success) {
		if (livesOutside.request()) {
			if (withinBox(x, y, boxX, boxY, boxWidth, boxHeight)) {
				success.execute();
			}
		} else {
			if (element.withinBoxAndGui(x, y, boxX, boxY, boxWidth, boxHeight)) {
				success.execute();
			}
		}
	}
	
	/**
	 * Same choice as withinEither, but runs fail when the chosen test misses, so exactly one of
	 * the two actions runs.
	 */
	public static void withinEitherElse(Provider<Boolean> livesOutside, double x, double y, double boxX, double boxY, double boxWidth, double boxHeight, IElement element, Action success, Action fail) {
		if (livesOutside.request()) {
			if (withinBox(x, y, boxX, boxY, boxWidth, boxHeight)) {
				success.execute();
			} else {
				fail.execute();
			}
		} else {
			if (element.withinBoxAndGui(x, y, boxX, boxY, boxWidth, boxHeight)) {
				success.execute();
			} else {
				fail.execute();
			}
		}
	}
	
	/**
	 * Renders the lines with the client's default font at the mouse position; the container is not
	 * consulted.
	 */
	public static void drawTooltipsList(IElementContainer container, GuiGraphics graphics, int mouseX, int mouseY, List<Component> tooltips) {
		graphics.renderComponentTooltip(Minecraft.getInstance().font, tooltips, mouseX, mouseY);
	}
	
	// =============================================================================================================
	//. ===========================================================================================================
	//.                                              GUI  DRAWING
	//. ===========================================================================================================
	// =============================================================================================================
	
	
	// 256 x 256
	public static void drawTexturedRect(GuiGraphics graphics, int x, int y, int u, int v, int uw, int vh) {
		// Assumes a 256×256 sheet and draws the region at its own size, one pixel of texture per
		// GUI pixel.
		blitBound(graphics, x, y, uw, vh, u, v, uw, vh, 256, 256);
	}
	
	// Size and location of texture to show in a texWidth x texHeight texture
	public static void drawTexturedRect(GuiGraphics graphics, int x, int y, float u, float v, int uw, int vh, int texWidth, int texHeight) {
		// The float u and v allow sub-pixel source offsets; the drawn size still equals the source
		// region size.
		blitBound(graphics, x, y, uw, vh, u, v, uw, vh, texWidth, texHeight);
	}
	
	// Size and location of texture to show in a texWidth x texHeight texture, stretched to rendW x rendH
	public static void drawTexturedRect(GuiGraphics graphics, int x, int y, int u, int v, int uw, int vh, int rendW, int rendH, int texWidth, int texHeight) {
		// The source region uw×vh is stretched or shrunk to rendW×rendH on screen.
		blitBound(graphics, x, y, rendW, rendH, u, v, uw, vh, texWidth, texHeight);
	}
	
	/**
	 * Draws one untinted quad with the position-texture shader, reading whatever texture is bound
	 * in slot 0; the current shader colour still applies.
	 */
	private static void blitBound(GuiGraphics graphics, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int texWidth, int texHeight) {
		// UVs are normalised to 0–1; for example u=16, uWidth=32 on a 256-wide sheet gives minU
		// 0.0625 and maxU 0.1875.
		float minU = (u / texWidth);
		float maxU = ((u + uWidth) / texWidth);
		float minV = (v / texHeight);
		float maxV = ((v + vHeight) / texHeight);
		
		// Vertices are transformed by the top of the GUI pose stack, so translations and scales
		// pushed by the caller apply.
		Matrix4f matrix = graphics.pose().last().pose();
		RenderSystem.setShader(GameRenderer::getPositionTexShader);
		BufferBuilder bufferbuilder = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX);
		bufferbuilder.addVertex(matrix, (float)x, (float)y, 0).setUv(minU, minV);
		bufferbuilder.addVertex(matrix, (float)x, (float)(y + height), 0).setUv(minU, maxV);
		bufferbuilder.addVertex(matrix, (float)(x + width), (float)(y + height), 0).setUv(maxU, maxV);
		bufferbuilder.addVertex(matrix, (float)(x + width), (float)y, 0).setUv(maxU, minV);
		// Each call builds and submits its own single-quad buffer immediately; nothing is batched
		// across calls.
		BufferUploader.drawWithShader(bufferbuilder.buildOrThrow());
	}
	
	/**
	 * Fills rendW×rendH by tiling the uw×vh region at native size, cropping the last row and
	 * column instead of scaling; uw and vh must be non-zero or the integer division throws
	 * ArithmeticException.
	 */
	public static void drawTexturedRectRepeat(GuiGraphics graphics, int x, int y, int u, int v, int uw, int vh, int rendW, int rendH, int texWidth, int texHeight) {
		// Example: rendW=40, uw=16 gives two full columns and an 8-pixel remainder; rendH=20,
		// vh=16 gives one full row and a 4-pixel remainder.
		int xRepeat = rendW / uw;
		int xRepeatR = rendW % uw;
		
		int yRepeat = rendH / vh;
		int yRepeatR = rendH % vh;
		
		int currentX = x;
		int currentY = y;
		
		for (int xx = 0; xx < xRepeat; xx++) {
			currentX = x + (uw * xx);
			for (int yy = 0; yy < yRepeat; yy++) {
				currentY = y + (vh * yy);
				drawTexturedRect(graphics, currentX, currentY, u, v, uw, vh, texWidth, texHeight);
			}
		}
		
		// The right-hand strip reuses the same u,v origin with a narrower width, so it shows the
		// left part of the source tile; with the example it is 8×16 at x+32.
		if (xRepeatR > 0) { // if not full images on x axis
			int cx = x + (xRepeat * uw);
			for (int yy = 0; yy < yRepeat; yy++) {
				int cy = y + (vh * yy);
				drawTexturedRect(graphics, cx, cy, u, v, xRepeatR, vh, xRepeatR, vh, texWidth, texHeight);
			}
		}
		
		// The bottom strip likewise shows the top part of the tile; in the example two 16×4 pieces
		// at y+16.
		if (yRepeatR > 0) { // if not full images on y axis
			int cy = y + (yRepeat * vh);
			for (int xx = 0; xx < xRepeat; xx++) {
				int cx = x + (uw * xx);
				drawTexturedRect(graphics, cx, cy, u, v, uw, yRepeatR, uw, yRepeatR, texWidth, texHeight);
			}
		}
		
		// Drawn only when both axes have remainders, covering the cell the two strips miss; in the
		// example 8×4 at (x+32, y+16).
		if (xRepeatR > 0 && yRepeatR > 0) { // partial corner piece
			int cx = x + (xRepeat * uw);
			int cy = y + (yRepeat * vh);
			drawTexturedRect(graphics, cx, cy, u, v, xRepeatR, yRepeatR, xRepeatR, yRepeatR, texWidth, texHeight);
		}
	}
	
	/**
	 * Draws a fraction of a bar texture by cropping it, not scaling it; scale is the filled
	 * fraction, truncated to whole pixels along the growth axis.
	 */
	public static void drawProgressBar(GuiGraphics graphics, GuiTexture texture, int x, int y, ProgressionDirection proressDirection, float scale) {
		bindTexture(texture.texture);
		boolean horizontal = proressDirection == ProgressionDirection.TO_LEFT || proressDirection == ProgressionDirection.TO_RIGHT;
		// TO_LEFT anchors the fill to the right edge: width 40 and scale 0.25 give a 10-pixel
		// fill, so xx=30 and both screen x and source u shift right by 30.
		int xx = (proressDirection == ProgressionDirection.TO_LEFT) ? (texture.width - (int) ((float) texture.width * scale)) : 0;
		// UPWARD does the same on the vertical axis so the fill rises from the bottom; every other
		// direction keeps the top-left anchor.
		int yy = (proressDirection == ProgressionDirection.UPWARD) ? (texture.height - (int) ((float) texture.height * scale)) : 0;
		// Goes through the fixed 256×256 overload, so the sheet size held by the GuiTexture is not
		// used here.
		drawTexturedRect(graphics, x + xx, y + yy, texture.startX + xx, texture.startY + yy,
				(horizontal) ? ((int) ((float) (texture.width) * scale)) : texture.width,
				(!horizontal) ? ((int) ((float) (texture.height) * scale)) : texture.height);
	}
	
	
	/**
	 * Same cropping arithmetic as the untinted version, drawn through the Color4 path so the
	 * colour is multiplied into each vertex.
	 */
	public static void drawProgressBar(GuiGraphics graphics, Color4 color, GuiTexture texture, int x, int y, ProgressionDirection proressDirection, float scale) {
		bindTexture(texture.texture);
		boolean horizontal = proressDirection == ProgressionDirection.TO_LEFT || proressDirection == ProgressionDirection.TO_RIGHT;
		int xx = (proressDirection == ProgressionDirection.TO_LEFT) ? (texture.width - (int) ((float) texture.width * scale)) : 0;
		int yy = (proressDirection == ProgressionDirection.UPWARD) ? (texture.height - (int) ((float) texture.height * scale)) : 0;
		drawTexturedRect(graphics, color, x + xx, y + yy, texture.startX + xx, texture.startY + yy,
				(horizontal) ? ((int) ((float) (texture.width) * scale)) : texture.width,
				(!horizontal) ? ((int) ((float) (texture.height) * scale)) : texture.height);
	}
	
	/**
	 * Draws a fluid gauge filled from the bottom, tiling the fluid's still sprite in 16-pixel
	 * squares tinted with the fluid's colour; it leaves the shader colour white and blending off
	 * when done.
	 */
	public static void drawFluidBar(FluidStack fluid, int tankCapacity, double x, double y, double width, double height) {
		int amount = fluid.getAmount();
		
		// Nothing is drawn for an empty stack; this check runs before any render state is touched,
		// so an early return leaves that state as it was.
		if (fluid.getFluid() == null || amount <= 0) {
			return;
		}
		
		TextureAtlasSprite icon = getFluidTexture(fluid);
		if (icon == null) {
			return; // cannot render without texture
		}
		
		// Fill height in pixels, clamped to at least 1 and at most height; capacity 1000, amount
		// 250 and height 60 give 15, so posY is y+45. A zero capacity divides in double
		// arithmetic, giving infinity and therefore a full bar.
		int renderAmount = (int) Math.max(Math.min(height, amount * height / tankCapacity), 1);
		int posY = (int) (y + height - renderAmount);
		
		// Fluid sprites live on the block atlas, so that atlas is bound instead of a GUI texture.
		RenderSystem.setShaderTexture(0, TextureAtlas.LOCATION_BLOCKS);
		
		// every Minecraft block is 16x16
		
		int color = IClientFluidTypeExtensions.of(fluid.getFluid()).getTintColor(fluid);
		
		// Only the RGB bytes of the tint are used; the fluid's alpha byte is ignored and alpha is
		// forced to 1 below.
		float r = ((color >> 16) & 0xFF) / 255f;
		float g = ((color >> 8) & 0xFF) / 255f;
		float b = (color & 0xFF) / 255f;
		
		// Shader colour is global and multiplies every later draw, which is why it is reset to
		// white at the end.
		RenderSystem.setShaderColor(r, g, b, 1);
		
		RenderSystem.setShader(GameRenderer::getPositionTexShader);
		RenderSystem.enableBlend();
		
		// Tiles run left to right and from the fluid surface downward, so a partial tile ends up
		// at the bottom or right edge.
		for (int i = 0; i < width; i += 16) {
			for (int j = 0; j < renderAmount; j += 16) {
				// The last column is narrower when width is not a multiple of 16, and the last row
				// shorter when renderAmount is not.
				int drawWidth = (int) Math.min(width - i, 16.0);
				int drawHeight = Math.min(renderAmount - j, 16);
				
				int drawX = (int) (x + i);
				int drawY = posY + j;
				
				float minU = icon.getU0();
				float maxU = icon.getU1();
				float minV = icon.getV0();
				float maxV = icon.getV1();
				
				BufferBuilder tes = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX);
				
				// V is scaled by drawHeight/16, so a 6-pixel tile samples the top 6/16 of the
				// sprite; positions are passed without a pose matrix, so the GUI pose stack does
				// not move these quads.
				tes.addVertex(drawX, drawY + drawHeight, 0).setUv(minU, minV + (maxV - minV) * drawHeight / 16F);
				tes.addVertex(drawX + drawWidth, drawY + drawHeight, 0).setUv(minU + (maxU - minU) * drawWidth / 16F, minV + (maxV - minV) * drawHeight / 16F);
				tes.addVertex(drawX + drawWidth, drawY, 0).setUv(minU + (maxU - minU) * drawWidth / 16F, minV);
				tes.addVertex(drawX, drawY, 0).setUv(minU, minV);
				
				BufferUploader.drawWithShader(tes.buildOrThrow());
			}
		}
		
		RenderSystem.disableBlend();
		// Restores white so later GUI draws are not tinted with the fluid colour.
		RenderSystem.setShaderColor(1, 1, 1, 1);
	}
	
	/**
	 * Returns the still sprite, element 0 of getFluidSprites, looked up for the fluid's default
	 * state at the origin of the client level.
	 */
	public static TextureAtlasSprite getFluidTexture(FluidStack fluid) {
		TextureAtlasSprite[] textures = getFluidSprites(Minecraft.getInstance().level, BlockPos.ZERO, fluid.getFluid().defaultFluidState());
		return textures.length > 0 ? textures[0] : null;
	}
	
	/**
	 * Returns three entries in fixed order: still, flowing, then the overlay sprite or null when
	 * the fluid reports no overlay texture.
	 */
	public static TextureAtlasSprite[] getFluidSprites(Level world, BlockPos pos, FluidState fluidStateIn) {
		IClientFluidTypeExtensions extensions = IClientFluidTypeExtensions.of(fluidStateIn);
		
		ResourceLocation overlayTexture = extensions.getOverlayTexture(fluidStateIn, world, pos);
		
		return new TextureAtlasSprite[]{
				Minecraft.getInstance().getTextureAtlas(TextureAtlas.LOCATION_BLOCKS).apply(extensions.getStillTexture(fluidStateIn, world, pos)),
				Minecraft.getInstance().getTextureAtlas(TextureAtlas.LOCATION_BLOCKS).apply(extensions.getFlowingTexture(fluidStateIn, world, pos)),
				overlayTexture == null ? null : Minecraft.getInstance().getTextureAtlas(TextureAtlas.LOCATION_BLOCKS).apply(overlayTexture)
		};
	}
	
	/**
	 * Binds the GuiTexture's sheet and stretches its region to width×height, using the sheet size
	 * stored in the GuiTexture for UVs.
	 */
	public static void drawGuiTexture(GuiGraphics graphics, GuiTexture texture, int x, int y, int width, int height) {
		bindTexture(texture.texture);
		GuiUtils.drawTexturedRect(graphics, x, y, texture.startX, texture.startY, texture.width, texture.height, width, height, texture.getTexW(), texture.getTexH());
	}
	
	/**
	 * Same as the untinted version but drawn with the position-texture-colour shader and the given
	 * Color4.
	 */
	public static void drawGuiTexture(GuiGraphics graphics, GuiTexture texture, Color4 color4, int x, int y, int width, int height) {
		bindTexture(texture.texture);
		GuiUtils.drawTexturedRect(graphics, color4, x, y, texture.startX, texture.startY, texture.width, texture.height, width, height, texture.getTexW(), texture.getTexH());
	}
	
	/**
	 * Sets up the lighting used for drawing 3D items.
	 */
	public static void enableStandardItemLighting() {
		Lighting.setupFor3DItems();
	}
	
	public static void disableStandardItemLighting() {
	}
	
	/**
	 * Draws the region at native size through the 256×256 overload.
	 */
	public static void renderTexture(GuiGraphics graphics, GuiTexture tex, IElementContainer gui, int x, int y) {
		bindTexture(tex.texture);
		drawTexturedRect(graphics, x, y, tex.startX, tex.startY, tex.width, tex.height);
	}
	
	/**
	 * Stretches the region to w×h and uses the GuiTexture's own sheet size.
	 */
	public static void renderTexture(GuiGraphics graphics, GuiTexture tex, IElementContainer gui, int x, int y, int w, int h) {
		bindTexture(tex.texture);
		drawTexturedRect(graphics, x, y, tex.startX, tex.startY, tex.width, tex.height, w, h, tex.getTexW(), tex.getTexH());
	}
	
	/**
	 * Sets texture slot 0, which every textured draw here samples; it must run before the draw
	 * call that uses it.
	 */
	protected static void bindTexture(ResourceLocation res) {
		RenderSystem.setShaderTexture(0, res);
	}
	
	
	/**
	 * Tinted counterpart of the 256×256 overload; it resolves to the ten-argument blit, so the
	 * drawn size equals uw×vh.
	 */
	public static void drawTexturedRect(GuiGraphics graphics, Color4 color4, int x, int y, int u, int v, int uw, int vh) {
		blit(graphics, color4, x, y, u, v, uw, vh, 256, 256);
	}
	
	
	/**
	 * Resolves to the ten-argument blit with float offsets, drawing at the source size.
	 */
	public static void drawTexturedRect(GuiGraphics graphics, Color4 color4, int x, int y, float u, float v, int uw, int vh, int texWidth, int texHeight) {
		blit(graphics, color4, x, y, u, v, uw, vh, texWidth, texHeight);
	}
	
	/**
	 * Resolves to the twelve-argument blit, stretching uw×vh of the source to rendW×rendH.
	 */
	public static void drawTexturedRect(GuiGraphics graphics, Color4 color4, int x, int y, int u, int v, int uw, int vh, int rendW, int rendH, int texWidth, int texHeight) {
		blit(graphics, color4, x, y, rendW, rendH, u, v, uw, vh, texWidth, texHeight);
	}
	
	
	/**
	 * Covers the sprite's full UV range, so the whole atlas sprite is drawn into width×height at
	 * depth blitOffset.
	 */
	public static void blit(GuiGraphics graphics, Color4 color4, int x, int y, int blitOffset, int width, int height, TextureAtlasSprite sprite) {
		innerBlit(graphics.pose().last().pose(), color4, x, x + width, y, y + height, blitOffset, sprite.getU0(), sprite.getU1(), sprite.getV0(), sprite.getV1());
	}
	
	/**
	 * Draws at the source size uWidth×vHeight with the quad placed at depth blitOffset.
	 */
	public static void blit(GuiGraphics graphics, Color4 color4, int x, int y, int blitOffset, float uOffset, float vOffset, int uWidth, int vHeight, int textureHeight, int textureWidth) {
		innerBlit(graphics, color4, x, x + uWidth, y, y + vHeight, blitOffset, uWidth, vHeight, uOffset, vOffset, textureWidth, textureHeight);
	}
	
	/**
	 * Stretching variant: the screen size comes from width and height, the sampled area from
	 * uWidth and vHeight, and depth is 0.
	 */
	public static void blit(GuiGraphics graphics, Color4 color4, int x, int y, int width, int height, float uOffset, float vOffset, int uWidth, int vHeight, int textureWidth, int textureHeight) {
		innerBlit(graphics, color4, x, x + width, y, y + height, 0, uWidth, vHeight, uOffset, vOffset, textureWidth, textureHeight);
	}
	
	/**
	 * Convenience form where screen size and source size are the same.
	 */
	public static void blit(GuiGraphics graphics, Color4 color4, int x, int y, float uOffset, float vOffset, int width, int height, int textureWidth, int textureHeight) {
		blit(graphics, color4, x, y, width, height, uOffset, vOffset, width, height, textureWidth, textureHeight);
	}
	
	
	/**
	 * Converts a pixel region to normalised UVs; uOffset 32 and uWidth 16 on a 128-wide sheet give
	 * 0.25 to 0.375.
	 */
	private static void innerBlit(GuiGraphics graphics, Color4 color4, int x1, int x2, int y1, int y2, int blitOffset, int uWidth, int vHeight, float uOffset, float vOffset, int textureWidth, int textureHeight) {
		innerBlit(graphics.pose().last().pose(), color4, x1, x2, y1, y2, blitOffset, (uOffset + 0.0F) / (float)textureWidth, (uOffset + (float)uWidth) / (float)textureWidth, (vOffset + 0.0F) / (float)textureHeight, (vOffset + (float)vHeight) / (float)textureHeight);
	}
	
	/**
	 * Draws one quad whose four vertices all carry the Color4 components, which the
	 * position-texture-colour shader multiplies into the sampled texel.
	 */
	private static void innerBlit(Matrix4f matrix, Color4 color4, int x1, int x2, int y1, int y2, int blitOffset, float minU, float maxU, float minV, float maxV) {
		float r = color4.getR();
		float g = color4.getG();
		float b = color4.getB();
		float a = color4.getA();
		
		RenderSystem.setShader(GameRenderer::getPositionTexColorShader);
		BufferBuilder bufferbuilder = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX_COLOR);
		bufferbuilder.addVertex(matrix, (float)x1, (float)y2, (float)blitOffset).setUv(minU, maxV).setColor(r, g, b, a);
		bufferbuilder.addVertex(matrix, (float)x2, (float)y2, (float)blitOffset).setUv(maxU, maxV).setColor(r, g, b, a);
		bufferbuilder.addVertex(matrix, (float)x2, (float)y1, (float)blitOffset).setUv(maxU, minV).setColor(r, g, b, a);
		bufferbuilder.addVertex(matrix, (float)x1, (float)y1, (float)blitOffset).setUv(minU, minV).setColor(r, g, b, a);
		BufferUploader.drawWithShader(bufferbuilder.buildOrThrow());
	}
	
	
	/**
	 * Same tiling and cropping as the untinted drawTexturedRectRepeat, with every full tile, strip
	 * and corner drawn in the given colour; uw and vh must again be non-zero.
	 */
	public static void drawTexturedRectRepeat(GuiGraphics graphics, Color4 color4, int x, int y, int u, int v, int uw, int vh, int rendW, int rendH, int texWidth, int texHeight) {
		int xRepeat = rendW / uw;
		int xRepeatR = rendW % uw;
		
		int yRepeat = rendH / vh;
		int yRepeatR = rendH % vh;
		
		int currentX = x;
		int currentY = y;
		
		for (int xx = 0; xx < xRepeat; xx++) {
			currentX = x + (uw * xx);
			for (int yy = 0; yy < yRepeat; yy++) {
				currentY = y + (vh * yy);
				GuiUtils.drawTexturedRect(graphics, color4, currentX, currentY, u, v, uw, vh, texWidth, texHeight);
			}
		}
		
		if (xRepeatR > 0) 
		{ // if not full images on x axis
			int cx = x + (xRepeat * uw);
			for (int yy = 0; yy < yRepeat; yy++) {
				int cy = y + (vh * yy);
				GuiUtils.drawTexturedRect(graphics, color4, cx, cy, u, v, xRepeatR, vh, xRepeatR, vh, texWidth, texHeight);
			}
		}
		
		if (yRepeatR > 0) 
		{ // if not full images on y axis
			int cy = y + (yRepeat * vh);
			for (int xx = 0; xx < xRepeat; xx++) {
				int cx = x + (uw * xx);
				GuiUtils.drawTexturedRect(graphics, color4, cx, cy, u, v, uw, yRepeatR, uw, yRepeatR, texWidth, texHeight);
			}
		}
		
		if (xRepeatR > 0 && yRepeatR > 0) 
		{ // partial corner piece
			int cx = x + (xRepeat * uw);
			int cy = y + (yRepeat * vh);
			GuiUtils.drawTexturedRect(graphics, color4, cx, cy, u, v, xRepeatR, yRepeatR, xRepeatR, yRepeatR, texWidth, texHeight);
		}
	}
	
	
}

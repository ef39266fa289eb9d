/*
 * Static helpers for GUI screens and their elements: they pass lifecycle, draw and input events to
 * each IElement in a collection, and they draw textured, tinted, tiled or clipped quads. The
 * dispatch methods check each element for an optional interface (IElementContainer,
 * IElementUpdate, IElementThemeListener, IElementDraw, IElementDrawTooltip, IElementInput) and
 * skip elements that lack it. An element that consumes input also makes the container's matching
 * response method run. The draw methods turn pixel rectangles into normalized texture coordinates
 * and read whatever texture is in shader slot 0, which the GuiTexture overloads set first through
 * bindTexture.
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
import com.evvevik.vlib.core.util.wrapped.VLID;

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
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.fluids.FluidStack;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;

/**
 * Every member is static, and no state is kept between calls except what is left in RenderSystem
 * and GL.
 */
@SuppressWarnings("deprecation")
public class GuiUtils {

	/**
	 * Calls initContainer only on elements that are containers, in iteration order; this method
	 * visits just the given level, so any deeper work is up to initContainer.
	 */
	public static void initContainerAll(@NotNull Collection<? extends IElement> elements) {
		elements.forEach((ele) -> {
			if (ele instanceof IElementContainer) {
				IElementContainer con = (IElementContainer) ele;
				con.initContainer();
			}
		});
	}

	/**
	 * Total width of elements laid side by side: widths 20, 30 and 10 give 60, an empty collection
	 * gives 0, and a sum above Integer.MAX_VALUE wraps negative.
	 */
	public static int getElementsAddedSizeX(@NotNull Collection<? extends IElement> elements) {
		int sizeX = 0;
		for (IElement ele : elements) {
			sizeX += ele.getSizeX();
		}
		return sizeX;
	}

	/**
	 * Same summation over heights, giving the total height of elements stacked one below another;
	 * empty input gives 0.
	 */
	public static int getElementsAddedSizeY(@NotNull Collection<? extends IElement> elements) {
		int sizeY = 0;
		for (IElement ele : elements) {
			sizeY += ele.getSizeY();
		}
		return sizeY;
	}

	/**
	 * Only IElementUpdate elements are updated; others are skipped without error, so mixed
	 * collections are fine.
	 */
	public static void updateAll(@NotNull Collection<? extends IElement> elements) {
		elements.forEach((ele) -> {
			if (ele instanceof IElementUpdate) {
				IElementUpdate upd = (IElementUpdate) ele;
				upd.update();
			}
		});
	}
	

	/**
	 * Passes the theme object through to listener elements as is; elements without
	 * IElementThemeListener are skipped.
	 */
	public static void onThemeChangedAll(Theme theme, @NotNull Collection<? extends IElement> elements) {
		elements.forEach((ele) -> {
			if (ele instanceof IElementThemeListener) {
				IElementThemeListener upd = (IElementThemeListener) ele;
				upd.onThemeChanged(theme);
			}
		});
	}

	/**
	 * An element draws its background only if it implements IElementDraw and isBgVisible is true
	 * at this moment, so toggling the flag takes effect on the next frame; order follows the
	 * collection.
	 */
	public static void drawBackground(GuiGraphics graphics, double mouseX, double mouseY, float partialTicks,
									  IElementContainer container, @NotNull Collection<? extends IElement> elements) {
		elements.forEach((ele) -> {
			if (ele instanceof IElementDraw) {
				IElementDraw eledraw = (IElementDraw) ele;
				if (eledraw.isBgVisible()) {
					eledraw.renderBg(graphics, mouseX, mouseY, partialTicks);
				}
			}
		});
	}

	/**
	 * Uses the separate isFgVisible flag, so a foreground can show while its background is hidden;
	 * unlike the background pass, no partialTicks is passed.
	 */
	public static void drawForeground(GuiGraphics graphics, double mouseX, double mouseY,
									  IElementContainer container, @NotNull List<? extends IElement> elements) {
		elements.forEach((ele) -> {
			if (ele instanceof IElementDraw) {
				IElementDraw eledraw = (IElementDraw) ele;
				if (eledraw.isFgVisible()) {
					eledraw.renderFg(graphics, mouseX, mouseY);
				}
			}
		});
	}

	/**
	 * No visibility flag is checked here; every IElementDrawTooltip is called, and any hover test
	 * is left to its drawTooltips.
	 */
	public static void drawTooltips(GuiGraphics graphics, double mouseX, double mouseY,
									IElementContainer container, @NotNull List<IElement> elements) {
		elements.forEach((ele) -> {
			if (ele instanceof IElementDrawTooltip) {
				IElementDrawTooltip eledraw = (IElementDrawTooltip) ele;
				eledraw.drawTooltips(graphics, mouseX, mouseY);
			}
		});
	}

	/**
	 * Offers the click to every input element with no early exit, so overlapping elements can all
	 * react, and returns true if at least one accepted. The mouse is truncated to int for the
	 * bounds check, so 10.9 tests as 10. Elements with livesOutsideContainer true still get clicks
	 * outside the container's bounds. mouseClickedResponse runs once for each accepting element.
	 */
	public static boolean mouseClickedCheckAll(double mouseX, double mouseY, int mouseButton,
											   @NotNull IElementContainer container, @NotNull List<? extends IElement> elements) {
		boolean r = false;
		boolean inCont = container.withinBounds((int) mouseX, (int) mouseY);
		for (IElement ele : elements) {
			if (ele.livesOutsideContainer() || inCont) {
				if (ele instanceof IElementInput) {
					IElementInput eleupd = (IElementInput) ele;
					if (eleupd.emouseClicked(mouseX, mouseY, mouseButton)) {
						r = true;
						container.mouseClickedResponse(ele, mouseX, mouseY, mouseButton);
					}
				}
			}


		}
		return r;
	}

	/**
	 * Same scheme as the click check: bounds gating unless the element lives outside, no early
	 * exit, and mouseReleasedResponse for each element that accepted.
	 */
	public static boolean mouseReleasedCheckAll(double mouseX, double mouseY, int mouseButton,
												@NotNull IElementContainer container, @NotNull List<IElement> elements) {
		boolean r = false;
		boolean inCont = container.withinBounds((int) mouseX, (int) mouseY);
		for (IElement ele : elements) {
			if (ele.livesOutsideContainer() || inCont) {
				if (ele instanceof IElementInput) {
					IElementInput eleipt = (IElementInput) ele;
					if (eleipt.emouseReleased(mouseX, mouseY, mouseButton))
					{
						r = true;
						container.mouseReleasedResponse(ele, mouseX, mouseY, mouseButton);
					}
				}
			}

		}
		return r;
	}

	/**
	 * Only the drag's start point is tested against the container. A drag that starts inside keeps
	 * reaching every element after it leaves, while one that starts outside reaches only elements
	 * that live outside.
	 */
	public static boolean mouseDraggedCheckAll(double mouseXStart, double mouseYStart, int mouseButton,
											   double mouseXEnd, double mouseYEnd,
											   @NotNull IElementContainer container, @NotNull Collection<? extends IElement> elements) {
		boolean r = false;
		boolean inCont = container.withinBounds((int) mouseXStart, (int) mouseYStart);
		for (IElement ele : elements) {
			if (ele.livesOutsideContainer() || inCont) {
				if (ele instanceof IElementInput) {
					IElementInput eleipt = (IElementInput) ele;
					if (eleipt.emouseDragged(mouseXStart, mouseYStart, mouseButton, mouseXEnd, mouseYEnd))
					{
						r = true;
						container.mouseDraggedResponse(ele, mouseXStart, mouseYStart, mouseButton, mouseXEnd, mouseYEnd);
					}
				}
			}

		}
		return r;
	}

	/**
	 * The cursor position gates by bounds; scrolled is passed unchanged to each element and to the
	 * container response.
	 */
	public static boolean mouseScrolledCheckAll(double mx, double my, double scrolled,
												@NotNull IElementContainer container, @NotNull Collection<? extends IElement> elements) {
		boolean r = false;
		boolean inCont = container.withinBounds((int) mx, (int) my);
		for (IElement ele : elements) {
			if (ele.livesOutsideContainer() || inCont) {
				if (ele instanceof IElementInput) {
					IElementInput elescr = (IElementInput) ele;
					if (elescr.emouseScrolled(mx, my, scrolled))
					{
						r = true;
						container.mouseScrolledResponse(ele, mx, my, scrolled);
					}
				}
			}

		}
		return r;
	}

	/**
	 * Key events ignore container bounds and livesOutsideContainer, so every input element sees
	 * the key wherever the mouse is. Each element that accepts it triggers keyPressedResponse.
	 */
	public static boolean keyPressedCheckAll(int key, int scanCode, int modifiers,
											 @NotNull IElementContainer container, @NotNull Collection<? extends IElement> elements) {
		boolean r = false;
		for (IElement ele : elements) {
			if (ele instanceof IElementInput) {
				IElementInput eleipt = (IElementInput) ele;
				if (eleipt.ekeyPressed(key, scanCode, modifiers)) {
					r = true;
					container.keyPressedResponse(ele, key, scanCode, modifiers);
				}
			}
		}
		return r;
	}

	/**
	 * Mirrors keyPressedCheckAll for releases, with no bounds gating and no early exit.
	 */
	public static boolean keyReleasedCheckAll(int key, int scanCode, int modifiers,
											  @NotNull IElementContainer container, @NotNull Collection<? extends IElement> elements) {
		boolean r = false;
		for (IElement ele : elements) {
			if (ele instanceof IElementInput) {
				IElementInput eleipt = (IElementInput) ele;
				if (eleipt.ekeyReleased(key, scanCode, modifiers)) {
					r = true;
					container.keyReleasedResponse(ele, key, scanCode, modifiers);
				}
			}
		}
		return r;
	}

	/**
	 * Typed characters reach every input element in order; if two elements accept the same
	 * character, both handle it and the container gets two responses.
	 */
	public static boolean charTypedCheckAll(char ch, int modifiers,
											@NotNull IElementContainer container, @NotNull Collection<? extends IElement> elements) {
		boolean r = false;
		for (IElement ele : elements) {
			if (ele instanceof IElementInput) {
				IElementInput eleipt = (IElementInput) ele;
				if (eleipt.echarTyped(ch, modifiers)) {
					r = true;
					container.charTypedResponse(ele, ch, modifiers);
				}
			}
		}
		return r;
	}

	/**
	 * Multiplies the GUI rectangle by the window scale d, truncates it, and enables the scissor
	 * test. With d = 2, screenH = 480 and x, y, w, h = 10, 20, 100, 50, this gives sx = 20, sy =
	 * 40, sw = 200, sh = 100 and a lower edge of 480 - 40 - 100 = 340. Calls don't nest: a second
	 * start replaces the box, and guiScissorEnd is needed to stop clipping.
	 */
	public static void guiScissorStart(int x, int y, int w, int h) {
		Window mw = Minecraft.m_91087_().m_91268_();
		double d = mw.m_85449_();
		int screenH = mw.m_85442_();
		int sx = (int) (x * d);
		int sy = (int) (y * d);
		int sw = (int) (w * d);
		int sh = (int) (h * d);

		// GL scissor origin is the bottom-left corner, so the y axis is flipped
		GL11.glEnable(GL11.GL_SCISSOR_TEST);
		GL11.glScissor(sx, screenH - sy - sh, sw, sh);
	}

	/**
	 * Turns the scissor test off entirely instead of restoring an outer box, so it also ends any
	 * clipping set before the matching start.
	 */
	public static void guiScissorEnd() {
		GL11.glDisable(GL11.GL_SCISSOR_TEST);
	}

	public static void out(String data) {
	}

	/**
	 * Half-open test: the left and top edges are inside, the right and bottom edges are not. For a
	 * box at x 10 with width 20, x = 10 hits and x = 30 misses, so boxes placed edge to edge never
	 * both claim a point. A zero or negative size misses every point.
	 */
	public static boolean withinBox(double x, double y,
									double boxX, double boxY, double boxWidth, double boxHeight) {
		if (x >= boxX && x < boxX + boxWidth)
			if (y >= boxY && y < boxY + boxHeight)
				return true;
		return false;
	}

	/**
	 * The box comes from the element's actual position and size, and the full overload below
	 * decides.
	 */
	public static void withinEither(Provider<Boolean> livesOutside, double x, double y, IElement element, Action success) {
		withinEither(livesOutside, x, y, element.getActualX(), element.getActualY(),
				element.getSizeX(), element.getSizeY(), element,
				success);
	}

	/**
	 * Builds the box from the element's actual position and size, then defers to the full
	 * overload.
	 */
	public static void withinEitherElse(Provider<Boolean> livesOutside, double x, double y, IElement element, Action success, Action fail) {
		withinEitherElse(livesOutside, x, y, element.getActualX(), element.getActualY(),
				element.getSizeX(), element.getSizeY(), element,
				success, fail);
	}

	/**
	 * livesOutside is requested on every call. When it is true, only the plain box test applies;
	 * otherwise the element's withinBoxAndGui decides with the same box. success runs at most
	 * once, and nothing runs on a miss.
	 */
	public static void withinEither(Provider<Boolean> livesOutside, double x, double y,
									double boxX, double boxY, double boxWidth, double boxHeight, IElement element, Action success) {
		if (livesOutside.request()) {
			if (withinBox(x, y, boxX, boxY, boxWidth, boxHeight)) {
				success.execute();
			}
		}else {
			if (element.withinBoxAndGui(x, y, boxX, boxY, boxWidth, boxHeight)) {
				success.execute();
			}
		}
	}

	/**
	 * Like withinEither, but exactly one of success or fail runs, so a miss can be handled too.
	 */
	public static void withinEitherElse(Provider<Boolean> livesOutside, double x, double y,
										double boxX, double boxY, double boxWidth, double boxHeight, IElement element, Action success, Action fail) {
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
	 * Passes the tooltip lines and mouse position straight to GuiGraphics; nothing is wrapped or
	 * measured here.
	 */
	@SuppressWarnings("deprecation")
	public static void drawTooltipsList(IElementContainer container, GuiGraphics graphics, final int mouseX, final int mouseY, List<Component> tooltips) {
		graphics.m_280666_(Minecraft.m_91087_().f_91062_, tooltips, mouseX, mouseY);
	}

	/**
	 * Natural-size draw that assumes a 256 by 256 sheet; on a sheet of another size the normalized
	 * coordinates would point elsewhere.
	 */
	public static void drawTexturedRect(GuiGraphics graphics,
										int x, int y, int u, int v, int uw, int vh) {
		blitBound(graphics, x, y, uw, vh, u, v, uw, vh, 256, 256);
	}

	/**
	 * Natural-size draw for a sheet of any size; float u and v keep sub-pixel offsets in the UV
	 * math.
	 */
	public static void drawTexturedRect(GuiGraphics graphics, int x, int y, float u, float v,
										int uw, int vh, int texWidth, int texHeight) {
		blitBound(graphics, x, y, uw, vh, u, v, uw, vh, texWidth, texHeight);
	}

	/**
	 * Stretches the uw by vh region to rendW by rendH: a 16 by 16 region drawn at 32 by 8 is
	 * doubled across and halved down.
	 */
	public static void drawTexturedRect(GuiGraphics graphics,
										int x, int y, int u, int v, int uw, int vh,
										int rendW, int rendH, int texWidth, int texHeight) {
		blitBound(graphics, x, y, rendW, rendH, u, v, uw, vh, texWidth, texHeight);
	}

	/**
	 * Divides pixel offsets by the sheet size: u = 16 and uWidth = 32 on a 256-wide sheet give
	 * minU 0.0625 and maxU 0.1875. It then emits one quad at depth 0 with corners top-left,
	 * bottom-left, bottom-right, top-right, transformed by the matrix from graphics. It sets a
	 * shader but binds no texture, so the texture must already be in slot 0.
	 */
	private static void blitBound(GuiGraphics graphics,
								  int x, int y, int width, int height,
								  float u, float v,
								  int uWidth, int vHeight,
								  int texWidth, int texHeight) {
		float minU = u / texWidth;
		float maxU = (u + uWidth) / texWidth;
		float minV = v / texHeight;
		float maxV = (v + vHeight) / texHeight;

		Matrix4f matrix = graphics.m_280168_().m_85850_().m_252922_();
		RenderSystem.setShader(GameRenderer::m_172817_);
		BufferBuilder bufferbuilder = Tesselator.m_85913_().m_85915_();
		bufferbuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
		bufferbuilder.m_252986_(matrix, x, y, 0)
				.m_7421_(minU, minV)
				.m_5752_();
		bufferbuilder.m_252986_(matrix, x, y + height, 0)
				.m_7421_(minU, maxV)
				.m_5752_();
		bufferbuilder.m_252986_(matrix, x + width, y + height, 0)
				.m_7421_(maxU, maxV)
				.m_5752_();
		bufferbuilder.m_252986_(matrix, x + width, y, 0)
				.m_7421_(maxU, minV)
				.m_5752_();
		BufferUploader.m_231202_(bufferbuilder.m_231175_());
	}

	// Tiles the texture region over the target area, then fills the leftover right and bottom strips
	public static void drawTexturedRectRepeat(GuiGraphics graphics,
											  int x, int y, int u, int v, int uw, int vh,
											  int rendW, int rendH, int texWidth, int texHeight) {
		// Splits each axis into whole tiles plus a remainder: rendW 50 with uw 16 gives 3 columns
		// and a 2-pixel strip, and rendH 20 with vh 16 gives 1 row and a 4-pixel strip. A zero uw
		// or vh throws ArithmeticException.
		int xRepeat = rendW / uw;
		int xRepeatR = rendW % uw;
		int yRepeat = rendH / vh;
		int yRepeatR = rendH % vh;

		int currentX = x;
		int currentY = y;

		// Full tiles, column by column; these loops run only when the target is at least one tile
		// wide and tall.
		for (int xx = 0; xx < xRepeat; xx++) {
			currentX = x + xx * uw;
			for (int yy = 0; yy < yRepeat; yy++) {
				currentY = y + yy * vh;

				GuiUtils.drawTexturedRect(graphics, currentX, currentY, u, v, uw, vh, texWidth, texHeight);
			}
		}

		// The right strip is cropped, not scaled, to xRepeatR columns starting at u, so it shows
		// the tile's left part; in the example, one 2 by 16 piece at x + 48.
		if (xRepeatR > 0) {
			int cx = x + (xRepeat) * uw;
			for (int yy = 0; yy < yRepeat; yy++) {
				int cy = y + yy * vh;

				GuiUtils.drawTexturedRect(graphics, cx, cy, u, v, xRepeatR, vh, xRepeatR, vh, texWidth, texHeight);
			}
		}

		// The bottom strip has one piece per full column, cropped to yRepeatR rows from the tile's
		// top; in the example, three 16 by 4 pieces at y + 16.
		if (yRepeatR > 0) {
			int cy = y + yRepeat * vh;
			for (int xx = 0; xx < xRepeat; xx++) {
				int cx = x + xx * uw;

				GuiUtils.drawTexturedRect(graphics, cx, cy, u, v, uw, yRepeatR, uw, yRepeatR, texWidth, texHeight);
			}
		}

		// The corner fills the gap where both strips meet; in the example, a 2 by 4 piece at x +
		// 48, y + 16. A 10 by 10 target with a 16 by 16 tile has no full tiles or strips, so only
		// this 10 by 10 corner is drawn.
		if (xRepeatR > 0 && yRepeatR > 0) {
			int cx = x + xRepeat * uw;
			int cy = y + yRepeat * vh;

			GuiUtils.drawTexturedRect(graphics, cx, cy, u, v, xRepeatR, yRepeatR, xRepeatR, yRepeatR, texWidth, texHeight);
		}
	}

	/**
	 * scale is multiplied into one dimension and truncated: width 40 at 0.33 gives 13. TO_LEFT and
	 * UPWARD shift both the screen position and the texture offset by the unfilled amount, so the
	 * bar grows from the right or bottom edge. With width 40, scale 0.25 and TO_LEFT, a 10-pixel
	 * piece is drawn at x + 30 from startX + 30. Directions other than TO_LEFT and TO_RIGHT scale
	 * the height instead. The 256 by 256 sheet overload is used.
	 */
	public static void drawProgressBar(GuiGraphics graphics, GuiTexture texture,
									   int x, int y, ProgressionDirection proressDirection, float scale) {
		bindTexture(texture.texture);
		boolean horizontal = proressDirection == ProgressionDirection.TO_LEFT ||
				proressDirection == ProgressionDirection.TO_RIGHT;
		int xx = proressDirection == ProgressionDirection.TO_LEFT ? texture.width - (int) (texture.width * scale) : 0;
		int yy = proressDirection == ProgressionDirection.UPWARD ? texture.height - (int) (texture.height * scale) : 0;
		GuiUtils.drawTexturedRect(graphics, x + xx, y + yy,
				texture.startX + xx, texture.startY + yy,
				horizontal ? (int) (texture.width * scale) : texture.width,
				!horizontal ? (int) (texture.height * scale) : texture.height);
	}

	/**
	 * Same offset arithmetic, drawn through the tinted path, which also assumes a 256 by 256
	 * sheet.
	 */
	public static void drawProgressBar(GuiGraphics graphics, Color4 color, GuiTexture texture,
									   int x, int y, ProgressionDirection proressDirection, float scale) {
		bindTexture(texture.texture);
		boolean horizontal = proressDirection == ProgressionDirection.TO_LEFT ||
				proressDirection == ProgressionDirection.TO_RIGHT;
		int xx = proressDirection == ProgressionDirection.TO_LEFT ? texture.width - (int) (texture.width * scale) : 0;
		int yy = proressDirection == ProgressionDirection.UPWARD ? texture.height - (int) (texture.height * scale) : 0;
		GuiUtils.drawTexturedRect(graphics, color, x + xx, y + yy,
				texture.startX + xx, texture.startY + yy,
				horizontal ? (int) (texture.width * scale) : texture.width,
				!horizontal ? (int) (texture.height * scale) : texture.height);
	}

	/**
	 * Fills the box from its bottom edge, tinted by the fluid type's tint; a null fluid, an amount
	 * of 0 or less, or a null sprite draws nothing.
	 */
	public static void drawFluidBar(FluidStack fluid, int tankCapacity, double x, double y, double width, double height) {

		int amount = fluid.getAmount();
		if (fluid.getFluid() == null || amount <= 0) {
			return;
		}

		final TextureAtlasSprite icon = getFluidTexture(fluid);
		if (icon == null) {
			return;
		}


		// The fill is amount / tankCapacity of height, clamped to between 1 and height, then
		// truncated. Height 60, capacity 8000 and amount 2000 give 15; amount 10 gives 0.075,
		// raised to 1 so any fluid stays visible. The division is in double, so a capacity of 0
		// gives infinity and the bar fills the whole height.
		int renderAmount = (int) Math.max(Math.min(height, amount * height / tankCapacity), 1);
		int posY = (int) (y + height - renderAmount);

		RenderSystem.setShaderTexture(0, TextureAtlas.f_118259_);
		int color = IClientFluidTypeExtensions.of(fluid.getFluid()).getTintColor(fluid);
		// Takes the red, green and blue bytes of the packed tint, ignores the top byte, and forces
		// alpha to 1: 0x00FF8000 gives r = 1.0, g ≈ 0.502, b = 0.
		float r = ((color >> 16) & 0xFF) / 255.0f;
		float g = ((color >> 8) & 0xFF) / 255.0f;
		float b = (color & 0xFF) / 255.0f;
		RenderSystem.setShaderColor(r, g, b, 1.0f);

		RenderSystem.setShader(GameRenderer::m_172817_);
		RenderSystem.enableBlend();
		// Draws the fluid sprite in 16x16 tiles, cropping the last row and column
		for (int i = 0; i < width; i += 16) {
			// Each tile's UV range is cut to drawWidth / 16 and drawHeight / 16 of the sprite.
			// With renderAmount 40, rows start at 0, 16 and 32, and the last row is 8 high and
			// uses half the sprite's V range. Each tile begins and finishes its own buffer inside
			// the loop.
			for (int j = 0; j < renderAmount; j += 16) {
				int drawWidth = (int) Math.min(width - i, 16);
				int drawHeight = Math.min(renderAmount - j, 16);

				int drawX = (int) (x + i);
				int drawY = posY + j;

				float minU = icon.m_118409_();
				float maxU = icon.m_118410_();
				float minV = icon.m_118411_();
				float maxV = icon.m_118412_();

				final Tesselator tessellator = Tesselator.m_85913_();
				final BufferBuilder tes = tessellator.m_85915_();
				tes.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
				// Bottom vertices take the cut-off V and top ones take minV, so a cropped tile
				// shows the sprite's upper part.
				tes.m_5483_(drawX, (drawY + drawHeight), 0).m_7421_(minU, minV + (maxV - minV) * drawHeight / 16).m_5752_();
				tes.m_5483_((drawX + drawWidth), (drawY + drawHeight), 0).m_7421_(minU + (maxU - minU) * drawWidth / 16, minV + (maxV - minV) * drawHeight / 16).m_5752_();
				tes.m_5483_((drawX + drawWidth), drawY, 0).m_7421_(minU + (maxU - minU) * drawWidth / 16, minV).m_5752_();
				tes.m_5483_((drawX), drawY, 0).m_7421_(minU, minV).m_5752_();
				tessellator.m_85914_();
			}
		}
		// Shader color is global state; resetting it to white keeps the tint off whatever is drawn
		// next.
		RenderSystem.disableBlend();
		RenderSystem.setShaderColor(1, 1, 1, 1);
	}

	/**
	 * Returns slot 0 of getFluidSprites, the sprite built from the still texture, using a Level
	 * field of the Minecraft instance and a BlockPos constant.
	 */
	public static TextureAtlasSprite getFluidTexture(FluidStack fluid) {
		TextureAtlasSprite[] textures = getFluidSprites(Minecraft.m_91087_().f_91073_, BlockPos.f_121853_, fluid.getFluid().m_76145_());
		return textures.length > 0 ? textures[0] : null;
	}

	/**
	 * Builds a three-slot array in fixed order (still, flowing, overlay), looking up each one in
	 * the same atlas. The overlay slot is null when the fluid type reports no overlay texture, so
	 * index 2 needs a null check.
	 */
	public static TextureAtlasSprite[] getFluidSprites(Level world, BlockPos pos, FluidState fluidStateIn) {
		IClientFluidTypeExtensions extensions = IClientFluidTypeExtensions.of(fluidStateIn);
		ResourceLocation overlayTexture = extensions.getOverlayTexture(fluidStateIn, world, pos);
		return new TextureAtlasSprite[]{
				Minecraft.m_91087_().m_91258_(TextureAtlas.f_118259_).apply(extensions.getStillTexture(fluidStateIn, world, pos)),
				Minecraft.m_91087_().m_91258_(TextureAtlas.f_118259_).apply(extensions.getFlowingTexture(fluidStateIn, world, pos)),
				overlayTexture == null ? null : Minecraft.m_91087_().m_91258_(TextureAtlas.f_118259_).apply(overlayTexture)
		};
	}

	/**
	 * Stretches the region to width by height, using the sheet size from getTexW and getTexH
	 * instead of 256.
	 */
	public static void drawGuiTexture(GuiGraphics graphics, GuiTexture texture, int x, int y, int width, int height) {
		bindTexture(texture.texture);
		drawTexturedRect(graphics, x, y, texture.startX, texture.startY, texture.width, texture.height, width, height,
				texture.getTexW(), texture.getTexH());
	}

	/**
	 * Same stretch through the tinted path, which puts color4 on every vertex.
	 */
	public static void drawGuiTexture(GuiGraphics graphics, GuiTexture texture, Color4 color4, int x, int y, int width, int height) {
		bindTexture(texture.texture);
		drawTexturedRect(graphics, color4, x, y, texture.startX, texture.startY, texture.width, texture.height, width, height,
				texture.getTexW(), texture.getTexH());
	}

	public static void enableStandardItemLighting() {
		Lighting.m_84931_();
	}

	public static void disableStandardItemLighting() {
	}

	/**
	 * Binds the texture, then draws its region at natural size through the 256 by 256 overload.
	 */
	public static void renderTexture(GuiGraphics graphics, GuiTexture tex, IElementContainer gui, int x, int y) {
		bindTexture(tex.texture);
		drawTexturedRect(graphics, x, y, tex.startX, tex.startY, tex.width, tex.height);
	}

	/**
	 * Binds the texture, then stretches its region to w by h on the texture's own sheet size.
	 */
	public static void renderTexture(GuiGraphics graphics, GuiTexture tex, IElementContainer gui, int x, int y, int w, int h) {
		bindTexture(tex.texture);
		drawTexturedRect(graphics, x, y, tex.startX, tex.startY, tex.width, tex.height, w, h, tex.getTexW(), tex.getTexH());
	}

	/**
	 * Every draw here reads shader texture slot 0; blitBound and innerBlit set only a shader, so
	 * this has to run before them.
	 */
	protected static void bindTexture(ResourceLocation res) {
		RenderSystem.setShaderTexture(0, res);
	}

	/**
	 * Tinted natural-size draw on an assumed 256 by 256 sheet.
	 */
	public static void drawTexturedRect(GuiGraphics graphics, Color4 color4, int x, int y, int u, int v, int uw, int vh) {
		blit(graphics, color4, x, y, u, v, uw, vh, 256, 256);
	}

	public static void drawTexturedRect(GuiGraphics graphics, Color4 color4, int x, int y, float u, float v, int uw, int vh, int texWidth, int texHeight) {
		blit(graphics, color4, x, y, u, v, uw, vh, texWidth, texHeight);
	}

	/**
	 * Tinted stretched draw: rendW by rendH is the screen size, and uw by vh is the sampled
	 * region.
	 */
	public static void drawTexturedRect(GuiGraphics graphics, Color4 color4, int x, int y, int u, int v, int uw, int vh, int rendW, int rendH, int texWidth, int texHeight) {
		blit(graphics, color4, x, y, rendW, rendH, u, v, uw, vh, texWidth, texHeight);
	}

	/**
	 * Draws a whole atlas sprite scaled to width by height at depth blitOffset, passing the
	 * sprite's four bounds in the minU, maxU, minV, maxV order innerBlit takes.
	 */
	public static void blit(GuiGraphics graphics, Color4 color4, int x, int y, int blitOffset, int width, int height, TextureAtlasSprite sprite) {
		innerBlit(graphics.m_280168_().m_85850_().m_252922_(), color4, x, x + width, y, y + height, blitOffset, sprite.m_118409_(), sprite.m_118410_(), sprite.m_118411_(), sprite.m_118412_());
	}

	public static void blit(GuiGraphics graphics, Color4 color4, int x, int y, int blitOffset, float uOffset, float vOffset, int uWidth, int vHeight, int textureHeight, int textureWidth) {
		innerBlit(graphics, color4, x, x + uWidth, y, y + vHeight, blitOffset, uWidth, vHeight, uOffset, vOffset, textureWidth, textureHeight);
	}

	/**
	 * Stretching overload at depth 0; the other pixel-offset overloads in this file reach
	 * innerBlit through here.
	 */
	public static void blit(GuiGraphics graphics, Color4 color4, int x, int y, int width, int height, float uOffset, float vOffset, int uWidth, int vHeight, int textureWidth, int textureHeight) {
		innerBlit(graphics, color4, x, x + width, y, y + height, 0, uWidth, vHeight, uOffset, vOffset, textureWidth, textureHeight);
	}

	/**
	 * Natural-size draw: the region size doubles as the screen size.
	 */
	public static void blit(GuiGraphics graphics, Color4 color4, int x, int y, float uOffset, float vOffset, int width, int height, int textureWidth, int textureHeight) {
		blit(graphics, color4, x, y, width, height, uOffset, vOffset, width, height, textureWidth, textureHeight);
	}

	/**
	 * Turns pixel offsets into normalized coordinates: vOffset 32 and vHeight 16 on a 128-high
	 * sheet give minV 0.25 and maxV 0.375.
	 */
	private static void innerBlit(GuiGraphics graphics, Color4 color4, int x1, int x2, int y1, int y2, int blitOffset, int uWidth, int vHeight, float uOffset, float vOffset, int textureWidth, int textureHeight) {
		innerBlit(
				graphics.m_280168_().m_85850_().m_252922_(), color4, x1, x2, y1, y2,
				blitOffset,
				(uOffset + 0) / (float) textureWidth, (uOffset + uWidth) / (float) textureWidth,
				(vOffset + 0) / (float) textureHeight, (vOffset + vHeight) / (float) textureHeight
		);
	}

	/**
	 * Emits one quad ordered bottom-left, bottom-right, top-right, top-left. Each vertex carries
	 * the same r, g, b, a, so the tint is uniform. It picks a different shader and vertex format
	 * from blitBound, and the texture must already be in slot 0.
	 */
	private static void innerBlit(Matrix4f matrix, Color4 color4, int x1, int x2, int y1, int y2, int blitOffset, float minU, float maxU, float minV, float maxV) {
		float r = color4.getR();
		float g = color4.getG();
		float b = color4.getB();
		float a = color4.getA();

		BufferBuilder bufferbuilder = Tesselator.m_85913_().m_85915_();
		RenderSystem.setShader(GameRenderer::m_172820_);
		bufferbuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
		bufferbuilder.m_252986_(matrix, (float) x1, (float) y2, (float) blitOffset).m_7421_(minU, maxV).m_85950_(r, g, b, a).m_5752_();
		bufferbuilder.m_252986_(matrix, (float) x2, (float) y2, (float) blitOffset).m_7421_(maxU, maxV).m_85950_(r, g, b, a).m_5752_();
		bufferbuilder.m_252986_(matrix, (float) x2, (float) y1, (float) blitOffset).m_7421_(maxU, minV).m_85950_(r, g, b, a).m_5752_();
		bufferbuilder.m_252986_(matrix, (float) x1, (float) y1, (float) blitOffset).m_7421_(minU, minV).m_85950_(r, g, b, a).m_5752_();
		BufferUploader.m_231202_(bufferbuilder.m_231175_());
	}

	/**
	 * Tinted version of the tiling above, with the same order (full tiles, right strip, bottom
	 * strip, corner), each piece cropped and carrying color4. A zero uw or vh throws
	 * ArithmeticException.
	 */
	public static void drawTexturedRectRepeat(GuiGraphics graphics, Color4 color4,
											  int x, int y, int u, int v, int uw, int vh,
											  int rendW, int rendH, int texWidth, int texHeight) {
		int xRepeat = rendW / uw;
		int xRepeatR = rendW % uw;
		int yRepeat = rendH / vh;
		int yRepeatR = rendH % vh;

		int currentX = x;
		int currentY = y;

		for (int xx = 0; xx < xRepeat; xx++) {
			currentX = x + xx * uw;
			for (int yy = 0; yy < yRepeat; yy++) {
				currentY = y + yy * vh;

				GuiUtils.drawTexturedRect(graphics, color4, currentX, currentY, u, v, uw, vh, texWidth, texHeight);
			}
		}

		if (xRepeatR > 0) {
			int cx = x + (xRepeat) * uw;
			for (int yy = 0; yy < yRepeat; yy++) {
				int cy = y + yy * vh;

				GuiUtils.drawTexturedRect(graphics, color4, cx, cy, u, v, xRepeatR, vh, xRepeatR, vh, texWidth, texHeight);
			}
		}

		if (yRepeatR > 0) {
			int cy = y + yRepeat * vh;
			for (int xx = 0; xx < xRepeat; xx++) {
				int cx = x + xx * uw;

				GuiUtils.drawTexturedRect(graphics, color4, cx, cy, u, v, uw, yRepeatR, uw, yRepeatR, texWidth, texHeight);
			}
		}

		if (xRepeatR > 0 && yRepeatR > 0) {
			int cx = x + xRepeat * uw;
			int cy = y + yRepeat * vh;

			GuiUtils.drawTexturedRect(graphics, color4, cx, cy, u, v, xRepeatR, yRepeatR, xRepeatR, yRepeatR, texWidth, texHeight);
		}
	}
}

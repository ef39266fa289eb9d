/*
 * Base for bar gauges whose fill is read from the progress provider on every background pass, so
 * the bar follows the value without being told of changes. renderBg requests the value, limits it
 * and hands it to renderBar, which subclasses implement to draw the fill along direction. The
 * foreground pass draws nothing. The element keeps no state in NBT: load ignores the tag and save
 * returns it as given. width and height are reported as the size and stay 0 unless a subclass sets
 * them.
 */
package com.evvevik.vlib.core.ui.client.screen.element.guage;

import com.evvevik.vlib.core.ui.client.screen.element.VLElement;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementDraw;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElementThemeListener;
import com.evvevik.vlib.core.ui.client.screen.util.format.ProgressionDirection;
import com.evvevik.vlib.core.util.logic.lambda.Provider;
import com.evvevik.vlib.core.util.math.MathUtil;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;

/**
 * Bar filled to the provided progress (0 to 1) in the given direction; subclasses draw it.
 */
public abstract class AbstractProgressBarElement extends VLElement implements IElementDraw, IElementThemeListener {

	protected final ProgressionDirection direction;
	protected final Provider<Float> progress;
	protected int width;
	protected int height;

	public AbstractProgressBarElement(String id, ProgressionDirection direction, Provider<Float> progress) {
		super(id);
		this.direction = direction;
		this.progress = progress;
	}

	/**
	 * @param scale the progress, clamped to 0 to 1
	 */
	protected abstract void renderBar(GuiGraphics graphics, double mouseX, double mouseY, float partialTicks, float scale);

	@Override
	public void renderBg(GuiGraphics graphics, double mouseX, double mouseY, float partialTicks) {
		// A provider value of 1.4 reaches renderBar as 1, and -0.2 as 0, so subclasses can
		// multiply it straight by their length.
		this.renderBar(graphics, mouseX, mouseY, partialTicks, MathUtil.clamp(this.progress.request(), 0F, 1F));
	}

	@Override
	public void renderFg(GuiGraphics graphics, double mouseX, double mouseY) {
	}

	@Override
	public int getSizeX() {
		return this.width;
	}

	@Override
	public int getSizeY() {
		return this.height;
	}

	@Override
	public void load(CompoundTag nbt) {
	}

	@Override
	public CompoundTag save(CompoundTag nbt) {
		return nbt;
	}

}

/*
 * Shows a fluid tank's contents as a vertical gauge, drawing the fluid from the tank's current
 * contents and capacity at each render. The progress supplier is fixed at 1, so the value drawn
 * comes from the tank, not from the progress bar's fraction.
 */
package com.evvevik.vlib.core.ui.client.screen.element.guage;

import com.evvevik.vlib.core.ui.client.renderer.RenderUtils;
import com.evvevik.vlib.core.ui.client.screen.util.GuiUtils;
import com.evvevik.vlib.core.ui.client.screen.util.format.ProgressionDirection;
import com.evvevik.vlib.core.ui.theme.client.Theme;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.fluids.IFluidTank;

public class FluidGuageElement extends AbstractProgressBarElement {

	private IFluidTank tank;

	/**
	 * Note the argument order: height comes before width.
	 */
	public FluidGuageElement(String id, IFluidTank tank, int height, int width) {
		super(id, ProgressionDirection.UPWARD, () -> {
			return 1f;
		});
		this.tank = tank;

		this.width = width;
		this.height = height;
	}

	@Override
	protected void renderBar(GuiGraphics graphics, double mouseX, double mouseY, float partialTicks, float scale) 
	{
		RenderUtils.setColor(1F, 1F, 1F, 1F);
		GuiUtils.drawFluidBar(tank.getFluid(), tank.getCapacity(), getActualX(), getActualY(), width, height);
	}

	
	/**
	 * Left empty on purpose, since the gauge draws only fluid and has no theme texture to reload.
	 */
	@Override
	public void onThemeChanged(Theme current) 
	{
		//draws fluid only, ignore texture changes
	}
	
	@Override
	public int getSizeX() 
	{
		return width;
	}

	@Override
	public int getSizeY() 
	{
		return height;
	}

}

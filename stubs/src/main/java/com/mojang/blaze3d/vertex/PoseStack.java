// Stand-in for com.mojang.blaze3d.vertex.PoseStack (Minecraft/Forge host class); not part of the product.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

/** A stack of transforms; translate and scale multiply the top one. */
public class PoseStack {
	public static final class Pose {
		/**
		 * No normal matrix is kept, unlike Minecraft's Pose.
		 */
		private final Matrix4f pose;

		Pose(Matrix4f pose) {
			this.pose = pose;
		}

		/** pose */
		public Matrix4f m_252922_() {
			return pose;
		}
	}

	private final Deque<Pose> stack = new ArrayDeque<>();

	public PoseStack() {
		stack.push(new Pose(new Matrix4f()));
	}

	/** pushPose */
	public void m_85836_() {
		stack.push(new Pose(new Matrix4f(stack.peek().pose)));
	}

	/** popPose */
	public void m_85849_() {
		if (stack.size() == 1)
			throw new IllegalStateException("popPose without a matching pushPose");
		stack.pop();
	}

	/** last */
	public Pose m_85850_() {
		return stack.peek();
	}

	/** translate(float, float, float) */
	public void m_252880_(float x, float y, float z) {
		stack.peek().pose.translate(x, y, z);
	}

	/** translate(double, double, double) */
	public void m_85837_(double x, double y, double z) {
		m_252880_((float) x, (float) y, (float) z);
	}

	/** scale */
	public void m_85841_(float x, float y, float z) {
		stack.peek().pose.scale(x, y, z);
	}
}

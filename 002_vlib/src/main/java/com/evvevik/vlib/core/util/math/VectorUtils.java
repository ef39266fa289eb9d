/*
 * Builds a new Vec3 from direction.m_82541_() with each component multiplied by speed.
 */
package com.evvevik.vlib.core.util.math;

import net.minecraft.world.phys.Vec3;

public class VectorUtils {

   public static Vec3 getSpeedVector(Vec3 direction, double speed){
      Vec3 n = direction.m_82541_();
      return new Vec3(n.f_82479_ * speed,n.f_82480_ * speed,n.f_82481_ * speed);
   }

}

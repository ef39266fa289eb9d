package com.evvevik.vlib.core.util.math;

/**
 * A side of a block relative to the way it faces. LEFT and RIGHT are seen by someone looking at
 * the block's front.
 */
public enum RelativeDirection {
   FORWARD,
   BACKWARD,
   LEFT,
   RIGHT,
   UP,
   DOWN;

   /**
    * values() returns a new array each call, so callers may change it.
    */
   public static RelativeDirection[] getALL() {
      return values();
   }
}

package com.evvevik.vlib.core.util.math;

/**
 * One of the six signed axes. An XYZOrientation names, for each new axis, the old axis and sign it
 * takes its value from.
 */
public enum XYZDirection {
   /**
    * The three positive axes come first, then their negatives in the same axis order.
    */
   POS_X,
   POS_Y,
   POS_Z,
   NEG_X,
   NEG_Y,
   NEG_Z
}

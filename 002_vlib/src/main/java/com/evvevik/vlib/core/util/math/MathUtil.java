/*
 * Each overload returns min when the value is below min, max when it is above max, and the value
 * itself otherwise, keeping the caller's primitive type.
 */
package com.evvevik.vlib.core.util.math;

/**
 * Clamps a value into [min, max], one overload per primitive type.
 */
public class MathUtil {

   public static byte clamp(byte value, byte min, byte max) {
      return value < min ? min : value > max ? max : value;
   }

   public static short clamp(short value, short min, short max) {
      return value < min ? min : value > max ? max : value;
   }

   public static int clamp(int value, int min, int max) {
      return value < min ? min : value > max ? max : value;
   }

   public static long clamp(long value, long min, long max) {
      return value < min ? min : value > max ? max : value;
   }

   public static float clamp(float value, float min, float max) {
      // Min is tested first, so with min above max the result is min. A NaN value fails both
      // comparisons and comes back unchanged.
      return value < min ? min : value > max ? max : value;
   }

   public static double clamp(double value, double min, double max) {
      return value < min ? min : value > max ? max : value;
   }
}

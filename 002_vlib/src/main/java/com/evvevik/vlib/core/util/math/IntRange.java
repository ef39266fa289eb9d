package com.evvevik.vlib.core.util.math;

/**
 * A range of ints from start (inclusive) to end (exclusive).
 */
public class IntRange {

   private final int start;
   private final int end;

   /**
    * No check that start <= end; if start >= end, no index is in range.
    */
   public IntRange(int start, int end) {
      this.start = start;
      this.end = end;
   }

   public boolean isInRange(int i) {
      return i >= start && i < end;
   }

   /**
    * The offset of a global index inside this range, e.g. 5 in [3, 8) gives 2.
    */
   public int getPosition(int globalIndex) {
      // Not checked against the range; an index below start gives a negative offset.
      return globalIndex - start;
   }
}

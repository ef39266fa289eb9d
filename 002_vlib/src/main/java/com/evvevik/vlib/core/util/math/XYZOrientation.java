package com.evvevik.vlib.core.util.math;

import static com.evvevik.vlib.core.util.math.XYZDirection.*;

import net.minecraft.core.Direction;

/**
 * The 24 rotations of a multiblock: each name lists, for the new x, y and z axes, the sign and old
 * axis they take their value from, so PXPYPZ is the identity and PZPXPY turns x into y, y into z
 * and z into x. Mirror images are not among them. The ordinal is the index stored in NBT.
 */
public enum XYZOrientation {
   /**
    * The declaration order is the NBT index, so reordering entries changes what saved indices
    * mean.
    */
   PXPYPZ(POS_X, POS_Y, POS_Z),
   PXNYNZ(POS_X, NEG_Y, NEG_Z),
   NXPYNZ(NEG_X, POS_Y, NEG_Z),
   NXNYPZ(NEG_X, NEG_Y, POS_Z),
   PXPZNY(POS_X, POS_Z, NEG_Y),
   PXNZPY(POS_X, NEG_Z, POS_Y),
   NXPZPY(NEG_X, POS_Z, POS_Y),
   NXNZNY(NEG_X, NEG_Z, NEG_Y),
   PYPXNZ(POS_Y, POS_X, NEG_Z),
   PYNXPZ(POS_Y, NEG_X, POS_Z),
   NYPXPZ(NEG_Y, POS_X, POS_Z),
   NYNXNZ(NEG_Y, NEG_X, NEG_Z),
   PYPZPX(POS_Y, POS_Z, POS_X),
   PYNZNX(POS_Y, NEG_Z, NEG_X),
   NYPZNX(NEG_Y, POS_Z, NEG_X),
   NYNZPX(NEG_Y, NEG_Z, POS_X),
   PZPXPY(POS_Z, POS_X, POS_Y),
   PZNXNY(POS_Z, NEG_X, NEG_Y),
   NZPXNY(NEG_Z, POS_X, NEG_Y),
   NZNXPY(NEG_Z, NEG_X, POS_Y),
   PZPYNX(POS_Z, POS_Y, NEG_X),
   PZNYPX(POS_Z, NEG_Y, POS_X),
   NZPYPX(NEG_Z, POS_Y, POS_X),
   NZNYNX(NEG_Z, NEG_Y, NEG_X);

   private final XYZDirection newX, newY, newZ;

   XYZOrientation(XYZDirection newX, XYZDirection newY, XYZDirection newZ) {
      this.newX = newX;
      this.newY = newY;
      this.newZ = newZ;
   }

   public XYZDirection getNewX() {
      return newX;
   }

   public XYZDirection getNewY() {
      return newY;
   }

   public XYZDirection getNewZ() {
      return newZ;
   }

   /**
    * The rotation that undoes this one: rotating by this and then by the opposite gives every
    * offset back. (1,2,3) tells all rotations apart, so one probe finds it.
    */
   public XYZOrientation getOpposite() {
      // Every component differs in magnitude, so any swap of axes or change of sign changes the
      // result.
      BlockOffset probe = new BlockOffset(1, 2, 3);
      BlockOffset rotated = probe.getRotated(this);
      // The rotation that maps the rotated probe back to (1, 2, 3) is the inverse.
      for(XYZOrientation o : values())
         if(rotated.getRotated(o).equals(probe))
            return o;
      // Reached only if no entry undoes this rotation.
      return this;
   }

   /**
    * The world side a side of the structure faces once rotated. Unrotated, the structure faces
    * NORTH, so FORWARD is NORTH, LEFT is EAST (as FacingUtils names the sides) and UP is UP.
    */
   public Direction getDirectionFrom(RelativeDirection relative) {
      // Finds the side that FacingUtils maps to relative when facing NORTH, i.e. the unrotated
      // structure.
      for(Direction side : Direction.values()) {
         if(FacingUtils.getRelativeFrom(Direction.NORTH, side) != relative)
            continue;
         // Rotates that side's three values, then looks for the world side with the same three
         // values.
         BlockOffset o = new BlockOffset(side.m_122429_(), side.m_122430_(), side.m_122431_()).getRotated(this);
         for(Direction d : Direction.values())
            if(d.m_122429_() == o.getXOffset() && d.m_122430_() == o.getYOffset() && d.m_122431_() == o.getZOffset())
               return d;
      }
      // Reached only when relative is null or no side matches.
      return null;
   }

   public int getIndex() {
      return ordinal();
   }

   /**
    * An index outside the table gives null.
    */
   public static XYZOrientation getByIndex(int index) {
      // The bounds check means a stored index outside the table gives null instead of throwing.
      return index >= 0 && index < values().length ? values()[index] : null;
   }

   public static XYZOrientation[] getAll() {
      return values();
   }
}

package com.evvevik.vlib.core.util.convenience;

/**
 * Interface to make active/inactive items easier for the rest of the functionality
 *
 */
public interface IToggleable {
   /**
    * Helper method to set whether we should be actively running all our logic and functionality
    * Depending on the implementor this may cancel off all actions at the time of disabling
    *
    * @param active
    * Whether we should be running all our functionality
    */
   void setActive(boolean active);

   /**
    * 
    * @return Whether or not we should be running all our functionality
    */
   boolean m_6659_();
}

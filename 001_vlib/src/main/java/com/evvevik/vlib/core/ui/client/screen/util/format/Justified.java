/*
 * Left, center or right justification, parsed from a name without regard to case; a null or
 * unknown name gives LEFT.
 */
package com.evvevik.vlib.core.ui.client.screen.util.format;

public enum Justified {
    LEFT("left"),
    CENTER("center"),
    RIGHT("right");

    static Justified[] ALL = values();

    final String name;

    Justified(String name){
        this.name = name;
    }

    public static Justified getFromName(String name){
        for(Justified h : ALL){
            if(h.name.equalsIgnoreCase(name)){
                return h;
            }
        }
        return LEFT;
    }
}

/*
 * An empty class with no fields, constructors or methods.
 */
package com.evvevik.vlib.core.ui.client.screen.element.sidemenu.sideconfig;

public class TankConfigArrayElement {

}

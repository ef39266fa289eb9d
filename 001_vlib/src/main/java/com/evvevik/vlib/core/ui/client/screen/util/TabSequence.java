/*
 * Empty public class with no fields, constructors or methods.
 */
package com.evvevik.vlib.core.ui.client.screen.util;

public class TabSequence {
}

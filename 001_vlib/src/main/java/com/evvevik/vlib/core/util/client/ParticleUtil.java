/*
 * Declares an empty class with no fields, methods or explicit constructors.
 */
package com.evvevik.vlib.core.util.client;

public class ParticleUtil {
}

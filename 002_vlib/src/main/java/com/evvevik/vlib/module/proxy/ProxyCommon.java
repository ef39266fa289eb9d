package com.evvevik.vlib.module.proxy;

/**
 * Side proxy of a dedicated server, and the base of {@link ProxyClient}.
 */
public class ProxyCommon {
}

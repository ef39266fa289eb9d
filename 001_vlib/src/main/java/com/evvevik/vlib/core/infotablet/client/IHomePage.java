package com.evvevik.vlib.core.infotablet.client;

/**
 * A page or index of the info tablet that can go back to its home page.
 */
public interface IHomePage {

    /**
     * Shows the home page.
     */
    public void homePage();

    /**
     * @return Whether there is a home page to go back to.
     */
    public boolean hasHomePage();
}

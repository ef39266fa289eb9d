package com.evvevik.vlib.core.infotablet.client;

import com.evvevik.vlib.core.ui.client.screen.element.base.IElement;
import com.evvevik.vlib.core.util.logic.lambda.Action1a;

/**
 * A page of the info tablet that holds pages of its own and steps through them.
 */
public interface IChangePage extends IHomePage {

    /**
     * The listener is told the new page each time the page changes.
     */
    public void setPageChangeListener(Action1a<IElement> newPage);

    public void nextPage();

    public void prevPage();

    /**
     * Whether nextPage has a page to move to; hasPrevPage is the same for prevPage.
     */
    public boolean hasNextPage();

    public boolean hasPrevPage();
}

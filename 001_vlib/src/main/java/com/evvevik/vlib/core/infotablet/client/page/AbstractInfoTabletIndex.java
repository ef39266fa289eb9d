/*
 * Wraps an IndexElement so one page can hold several sub-pages and switch between them, with the
 * main page given to the constructor always as the first entry and the subclass's addPages
 * supplying the rest. Page-change requests go to the current sub-page when it can change pages
 * itself; otherwise they step the index.
 */
package com.evvevik.vlib.core.infotablet.client.page;

import com.evvevik.vlib.core.infotablet.client.IChangePage;
import com.evvevik.vlib.core.infotablet.client.IHomePage;
import com.evvevik.vlib.core.ui.client.screen.element.IndexElement;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElement;
import com.evvevik.vlib.core.util.logic.lambda.Action1a;

import java.util.Collection;

public abstract class AbstractInfoTabletIndex extends AbstractInfoTabletPage implements IChangePage {
    /**
     * Copied into the index and into each sub-page only at the moment those are set up, so
     * setPageChangeListener must be called before addElements for them to receive it.
     */
    private Action1a<IElement> onChangePage;
    private IndexElement<AbstractInfoTabletPage> index;
    protected AbstractInfoTabletPage main;

    public AbstractInfoTabletIndex(String id, AbstractInfoTabletPage main) {
        super(id);
        this.main = main;
    }

    /**
     * Both sizes come from the index element, so they read 0 until addElements has created it.
     */
    @Override
    public int getSizeX() {
        return this.index != null ? this.index.getSizeX() : 0;
    }

    @Override
    public int getSizeY() {
        return this.index != null ? this.index.getSizeY() : 0;
    }

    protected AbstractInfoTabletPage getMain() {
        return this.main;
    }

    @Override
    public final void addElements() {
        // A new index is built on each call, and addIndices adds main first so it holds position
        // 0, the entry homePage returns to.
        this.index = new IndexElement<AbstractInfoTabletPage>("index") {
            @Override
            public void addIndices() {
                addIndex(main);
                AbstractInfoTabletIndex.this.addPages();
            }
        };

        super.addElement(this.index, 0, 0);
        this.index.setOnIndexChangedListener(this.onChangePage);
    }

    // Only the index element is shown; other elements are ignored
    @Override
    public void addElement(IElement ele, int x, int y) {

    }

    protected abstract void addPages();

    /**
     * Only valid while the index exists, that is from addPages during addElements; null is
     * skipped. Nested index pages share this listener, and each page gets this index as its parent
     * so homePage can climb back up.
     */
    protected void addPage(AbstractInfoTabletPage ele) {
        if(ele == null) {
            return;
        }

        this.index.addIndex(ele);

        if(ele instanceof IChangePage) {

            IChangePage cPage = (IChangePage)ele;

            cPage.setPageChangeListener(this.onChangePage);
        }

        ele.setParentPage(this);
    }

    public void setPage(String id) {
        this.index.setIndex(id);
    }
    protected Collection<AbstractInfoTabletPage> getAllPages() { return this.index.getAllIndices();}

    @Override
    public void setPageChangeListener(Action1a<IElement> newPage) {
        this.onChangePage = newPage;
    }

    /**
     * A current entry that can change pages takes the step itself, so a nested index moves through
     * its own pages before this one advances.
     */
    @Override
    public void nextPage() {
        IElement e = this.index.getCurrentIndex();
        if(e instanceof IChangePage) {
            ((IChangePage)e).nextPage();
        }
        else {
            if(this.index.hasNextIndex()) {
                this.index.setIndex(this.index.getNextIndex());
            }
        }
    }

    @Override
    public void prevPage() {
        IElement e = this.index.getCurrentIndex();
        if(e instanceof IChangePage) {
            ((IChangePage)e).prevPage();
        }
        else {
            if(this.index.hasPrevIndex()) {
                this.index.setIndex(this.index.getPrevIndex());
            }
        }
    }

    /**
     * From any entry past the first, jumps back to entry 0; at the first entry the request goes on
     * to the parent page if it can handle it.
     */
    @Override
    public void homePage() {
        if(this.index.hasPrevIndex()) {
            this.index.setIndex(0);
        }
        else {
            AbstractInfoTabletPage parent = this.getParentPage();
            if(parent instanceof IHomePage) {
                ((IHomePage)parent).homePage();
            }
        }
    }

    /**
     * True away from entry 0, or at entry 0 when a parent page exists to go back to.
     */
    @Override
    public boolean hasHomePage() {
        if(this.index.getNumberIndex() != 0) {
            return true;
        }

        return hasParentPage();
    }

    @Override
    public boolean hasNextPage() {
        IElement e = this.index.getCurrentIndex();
        if(e instanceof IChangePage) {
            return ((IChangePage)e).hasNextPage();
        }
        else {
            return this.index.hasNextIndex();
        }
    }

    @Override
    public boolean hasPrevPage() {
        IElement e = this.index.getCurrentIndex();
        if(e instanceof IChangePage) {
            return ((IChangePage)e).hasPrevPage();
        }
        else {
            return this.index.hasPrevIndex();
        }
    }
}

package com.syreno.component.tool;

/**
 * The page index starts at 0, and resetPage returns it there.
 */
public class PageControl {
    private int page = 0;

    public void setPage(int index){
        page = index;
    }
    public int getPage(){
        return page;
    }
    public void plusPage(){
        page+=1;
    }
    public void resetPage(){
        page=0;
    }
    /**
     * After a failed request for the given page: a failed next page is asked for again on the
     * next plusPage, unless a reset has moved the index on since.
     */
    public void undoPage(int requested){
        if (requested > 0 && requested == page) {
            page = requested - 1;
        }
    }
}

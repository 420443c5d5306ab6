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
}

/*
 * Pairs a page number with a title, set through the two-argument constructor and read back through
 * getters; the empty constructor leaves 0 and null.
 */
package com.telrania.overlays;

public class PageInfo {
    String pageTitle;

    int pageNumber;

    public PageInfo() {
    }

    public PageInfo(int pageNumber,String pageTitle) {
        this.pageNumber=pageNumber;
        this.pageTitle = pageTitle;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public String getPageTitle() {
        return pageTitle;
    }
}

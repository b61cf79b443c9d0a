package com.welrovan.folder;

/**
 * A page of a paged list whose items can be cleared and counted.
 */
public interface PageContainer {
    void clearPage();

    int getItemCount();
}

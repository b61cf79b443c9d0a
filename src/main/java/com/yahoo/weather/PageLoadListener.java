package com.yahoo.weather;

/**
 * Implemented by callers of PageFetchTask; called on the main thread only after a successful
 * download.
 */
public interface PageLoadListener {

    /**
     * This method will be invoked when the page load is finished.
     * @param content  Contents of the page.
     * @param requestId id of the current request.  
     */
    void onPageLoaded(String content,int requestId);
}

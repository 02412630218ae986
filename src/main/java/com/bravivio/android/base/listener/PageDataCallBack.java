package com.bravivio.android.base.listener;

import java.util.List;

/**
 * Answer to OnBravivioRecyclerDataListener.getData. Page 1 replaces the list's rows, any other
 * page appends to them.
 */
public interface PageDataCallBack<T> {

    /**
     * Delivers a page. More pages may follow unless the list is null or empty.
     */
    void loadData(int page, List<T> list);

    /**
     * Delivers a page; isLast true means no page follows it.
     */
    void loadData(int page, List<T> list, boolean isLast);

    /**
     * Delivers the whole data as page 1; isLast true means no page follows it.
     */
    void loadData(List<T> list, boolean isLast);

    /**
     * Ends the current load without rows: the list leaves its loading state and asks for no
     * further pages.
     */
    void loadDone();
}

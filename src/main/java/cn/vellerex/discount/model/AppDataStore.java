/*
 * Holds app-wide shared state in one instance created on the first getInstance call: a raw item
 * list, a records list, two search strings and a selected DiscountItem. DownloadThread reads the
 * item list from here while saving pictures.
 */
package cn.vellerex.discount.model;

import cn.vellerex.discount.model2.DiscountItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据存储
 */
public final class AppDataStore {
    private List items = new ArrayList();
    public ArrayList records = new ArrayList();
    public String searchKey = "";
    public String keyword = "";
    public DiscountItem selected = new DiscountItem();
    private static AppDataStore instance;

    private AppDataStore() {
    }

    public static AppDataStore getInstance() {
        if (instance == null)
            instance = new AppDataStore();
        return instance;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getItems.
     */
    public final void setItems(List items) {
        this.items = items;
    }

    public final List getItems() {
        return items;
    }
}

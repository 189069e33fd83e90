/*
 * Mutable record of one search: the keyword, the list of ProduceListItem results, whether data was
 * added, whether it was a simple search, and a list position. The setter stores the given list
 * reference without copying it. Changes made to that list, or to the list returned by the getter,
 * are therefore seen by every holder of the same object.
 */
package com.selravex.quickb2b.helper.object;

import java.util.ArrayList;

public class SearchProductItem {
    ArrayList<ProduceListItem> produceListItems;
    String searchKeyword;
    boolean dataAdded;
    boolean simpleSearch;
    /**
     * Stays 0 until setListPosition is called.
     */
    int listPosition;

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public ArrayList<ProduceListItem> getProduceListItems() {
        return produceListItems;
    }

    public void setProduceListItems(ArrayList<ProduceListItem> produceListItems) {
        this.produceListItems = produceListItems;
    }

    public boolean isDataAdded() {
        return dataAdded;
    }

    public void setDataAdded(boolean dataAdded) {
        this.dataAdded = dataAdded;
    }

    public boolean isSimpleSearch() {
        return simpleSearch;
    }

    public void setSimpleSearch(boolean simpleSearch) {
        this.simpleSearch = simpleSearch;
    }

    public int getListPosition() {
        return listPosition;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }
}

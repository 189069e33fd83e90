/*
 * Holds the categories reply as filled from JSON by field name: a status code and a list of
 * category id and name pairs, exposed read-only through getters.
 */
package com.selravex.quickb2b.helper.fragment.search_product;

import java.util.ArrayList;

/**
 * Reply of the categories call.
 */
public class CategoryModel {
    private int status;
    /**
     * Stays null when the reply has no categories array, so check it before iterating.
     */
    private ArrayList<Category> categories;

    public int getStatus() {
        return status;
    }

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public static class Category {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}

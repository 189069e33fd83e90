/*
 * Defines the contract through which a presenter loads product categories and reports a list, a
 * failure or a connection error.
 */
package com.selravex.quickb2b.helper.fragment.search_product;

import java.util.ArrayList;

public interface SearchProductContractor {

    interface View{
        void getCategorySuccess(ArrayList<CategoryModel.Category> category);
        void getCategoryFailure();
        void getCategoryInternetError();
    }

    interface Presenter{
        void getCategory();
    }

}

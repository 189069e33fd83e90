package com.selravex.quickb2b.helper.object;

/**
 * Reply of a placed order, with the account's outlet count.
 */
public class OrderView extends BaseView {
    private int outlets;

    public int getOutlets() {
        return outlets;
    }
}

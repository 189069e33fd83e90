/*
 * One order in the history: its id, date and time as strings, its lines, and a flag that says
 * whether those lines have been fetched. listOrderDetail stays null until setListOrderDetail is
 * called, and detailAdded starts false. Nothing here links the two, so callers must set both
 * themselves.
 */
package com.selravex.quickb2b.helper.object;

import java.util.ArrayList;

/**
 * One order of the history, with its lines once they are fetched.
 */
public class OrderItem {
    private String order_id;
    private String order_date;
    private String order_time;
    private ArrayList<OrderDetail> listOrderDetail;
    /**
     * Defaults to false and changes only through setDetailAdded; setListOrderDetail does not touch
     * it.
     */
    private boolean detailAdded;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public ArrayList<OrderDetail> getListOrderDetail() {
        return listOrderDetail;
    }

    public void setListOrderDetail(ArrayList<OrderDetail> listOrderDetail) {
        this.listOrderDetail = listOrderDetail;
    }

    public boolean isDetailAdded() {
        return detailAdded;
    }

    public void setDetailAdded(boolean detailAdded) {
        this.detailAdded = detailAdded;
    }
}

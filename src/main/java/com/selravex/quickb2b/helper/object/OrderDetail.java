/*
 * Mutable holder for one order line: the order id, inventory name and quantity. All three are
 * strings, so the quantity is kept unparsed, and callers must convert it before doing arithmetic.
 * Each field is null until its setter runs.
 */
package com.selravex.quickb2b.helper.object;

public class OrderDetail {
    String
            order_id,
            inventory_name,
            quantity;

    public String getOrder_id() {
        return order_id;
    }

    public String getInventory_name() {
        return inventory_name;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setInventory_name(String inventory_name) {
        this.inventory_name = inventory_name;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}

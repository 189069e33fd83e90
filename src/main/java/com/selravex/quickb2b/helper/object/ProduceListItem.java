/*
 * Mutable state for one product row. It holds the catalogue data (ids, name, code, description,
 * prices, tax rate, unit of measure), the ordered quantity, and flags for selection, the comment
 * box and delete visibility. Prices and the tax rate are strings while the quantity is a double,
 * so a fractional amount such as 2.5 can be stored. No setter validates its argument; each one
 * stores the value as given.
 */
package com.selravex.quickb2b.helper.object;

public class ProduceListItem {
    /**
     * These ints start at 0, so a value of 0 can't be told apart from an id or title that was
     * never set.
     */
    int
            id,
            inventory_id,
            show_price,
            special_item_id,
            special_title;
    /**
     * These start as null, so code that parses saleAmount, saleTaxRate or item_price must handle
     * null as well as non-numeric text.
     */
    String prodName,
            prodCode,
            description,
            status,
            saleAmount,
            saleTaxRate,
            item_price;
    /**
     * Starts at 0.0 until setQty is called.
     */
    double qty;

    boolean isSelected;
    boolean singleLineCheck;

    /**
     * The explicit 0 is the same as the Java default for an int field.
     */
    int special_title_Pos = 0;

    boolean isCommentBoxShown;
    /**
     * The explicit false matches the default boolean value, so every new item starts with
     * isDeleteVisible false.
     */
    boolean isDeleteVisible = false;

    String productComment;

    String uom;

    public int getId() {
        return id;
    }

    public String getProdCode() {
        return prodCode;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public int getInventory_id() {
        return inventory_id;
    }

    public void setInventory_id(int inventory_id) {
        this.inventory_id = inventory_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Writes the same isSelected field as setSelected, so the two setters have the same effect.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(String saleAmount) {
        this.saleAmount = saleAmount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSaleTaxRate() {
        return saleTaxRate;
    }

    public void setSaleTaxRate(String saleTaxRate) {
        this.saleTaxRate = saleTaxRate;
    }

    /**
     * Same effect as setIsSelected.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getItem_price() {
        return item_price;
    }

    public void setItem_price(String item_price) {
        this.item_price = item_price;
    }

    public int getShow_price() {
        return show_price;
    }

    public void setShow_price(int show_price) {
        this.show_price = show_price;
    }

    public boolean isCommentBoxShown() {
        return isCommentBoxShown;
    }

    public void setCommentBoxShown(boolean commentBoxShown) {
        isCommentBoxShown = commentBoxShown;
    }

    public String getProductComment() {
        return productComment;
    }

    public void setProductComment(String productComment) {
        this.productComment = productComment;
    }

    public int getSpecial_item_id() {
        return special_item_id;
    }

    public void setSpecial_item_id(int special_item_id) {
        this.special_item_id = special_item_id;
    }

    public int getSpecial_title() {
        return special_title;
    }

    public void setSpecial_title(int special_title) {
        this.special_title = special_title;
    }

    public boolean isSingleLineCheck() {
        return singleLineCheck;
    }

    public void setSingleLineCheck(boolean singleLineCheck) {
        this.singleLineCheck = singleLineCheck;
    }

    public int getSpecial_title_Pos() {
        return special_title_Pos;
    }

    public void setSpecial_title_Pos(int special_title_Pos) {
        this.special_title_Pos = special_title_Pos;
    }

    public String getUom() {
        return uom;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }

    public boolean isDeleteVisible() {
        return isDeleteVisible;
    }

    public void setDeleteVisible(boolean deleteVisible) {
        isDeleteVisible = deleteVisible;
    }
}

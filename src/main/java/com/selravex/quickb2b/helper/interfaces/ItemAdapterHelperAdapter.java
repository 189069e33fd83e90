/*
 * Callbacks for moving an item between two list positions and for removing the item at one
 * position.
 */
package com.selravex.quickb2b.helper.interfaces;

public interface ItemAdapterHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(int position);
}

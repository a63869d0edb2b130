/*
 * Keeps a purchase count for each item name in a ContentValues map. A count can only be raised,
 * set or lowered after its name has been registered with addItem. getNumPurchased returns -1 for
 * names that were never registered, so isPurchased is false both for unknown names and for a count
 * of zero.
 */
package com.velnotra.common;

import android.content.ContentValues;
import android.util.Log;

public class PurchaseInfo {

    private static final String TAG = PurchaseInfo.class.getSimpleName();
	private ContentValues items = new ContentValues();

    public boolean hasItem(String itemName) {
    	return items.containsKey(itemName);
    }

    public boolean isPurchased(String itemName) {
        return getNumPurchased(itemName) > 0;
    }

    public int getNumPurchased(String itemName) {
        // -1 marks an unregistered name, which keeps it apart from a registered count of zero.
        return hasItem(itemName) ? items.getAsInteger(itemName) : -1;
    }

    public void addNumPurchased(String itemName) {
        if (hasItem(itemName)) {
        	// Unregistered names are ignored here and in setNumPurchased, so neither call can
        	// create an entry.
        	items.put(itemName, items.getAsInteger(itemName) + 1);
        }
    }

    public void setNumPurchased(String itemName, int count) {
        if (hasItem(itemName)) {
        	items.put(itemName, count);
        }
    }

    public ContentValues getItems() {
        // Returns the backing map itself, so changes made by the caller change this object.
        return items;
    }

    public void addItem(String itemName, int count) {
        // Null or empty names are dropped; a name that is already present has its count
        // overwritten.
        if (itemName != null && itemName.length() > 0) {
        	items.put(itemName, count);
        }
    }

    public void removeItem(String itemName) {
        if (itemName != null && itemName.length() > 0) {
            if (hasItem(itemName)) {
                // Keeps counts from going negative: a count of 1 drops to 0, and the next call
                // only logs an error.
                if (items.getAsInteger(itemName) > 0) {
                	items.put(itemName, items.getAsInteger(itemName)-1);
                } else {
                    Log.e(TAG, "Do not have one or more items. ItemName:" + itemName);
                }
            } else {
                Log.e(TAG, "There are no items to subtract. ItemName:" + itemName);
            }
        }
    }

    public boolean verify() {
        boolean isRestore = false;

        // Removes an entry keyed by the literal string "null" and returns true only when one was
        // present.
        if (items.containsKey("null")) {
        	items.remove("null");
        	isRestore = true;
        }

        return isRestore;
    }

    public void deleteNumPurchased() {
    	items.clear();
    }

}

// Stand-in for the in-app billing helper, a billing service that can't be had here: only the
// members the app calls. It answers unpaid: nothing is owned and every purchase flow ends unpaid.
package com.android.vending.billing.util;

public class Inventory {

    /** Nothing is ever owned here. */
    public boolean hasPurchase(String sku) {
        return false;
    }
}

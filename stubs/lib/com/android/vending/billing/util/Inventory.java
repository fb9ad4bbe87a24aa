// Stand-in for the in-app billing helper, a billing service that can't be had here: only the
// members the app calls. It answers unpaid: nothing is owned and every purchase flow ends unpaid.
package com.android.vending.billing.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

    private final Map<String, Purchase> purchases = new HashMap<>();

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }
}

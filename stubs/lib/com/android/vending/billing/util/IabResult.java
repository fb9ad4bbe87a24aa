// Stand-in for the in-app billing helper, a billing service that can't be had here: only the
// members the app calls. It answers unpaid: nothing is owned and every purchase flow ends unpaid.
package com.android.vending.billing.util;

public class IabResult {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    private final int response;

    public IabResult(int response, String message) {
        this.response = response;
    }

    public boolean isSuccess() {
        return response == BILLING_RESPONSE_RESULT_OK;
    }
}

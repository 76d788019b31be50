// Stand-in for the app store's billing service, which isn't reachable here: every purchase answers unpaid.
// Only a test's own call to setPaid makes it answer paid.
package com.android.vending.billing;

public class BillingService {
    private static boolean paid = false;

    public static void setPaid(boolean value) {
        paid = value;
    }

    public static boolean purchase(String product) {
        return paid;
    }
}

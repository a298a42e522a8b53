package com.jallevo.educatednumbers;

import billing.StoreBilling;

/** Asks the app store whether the upgrade is paid, and buys it. */
public class PurchaseHelper {
    static final String UPGRADE = "upgrade";
    private final StoreBilling billing = new StoreBilling();

    public boolean isPaid() {
        return billing.isPurchased(UPGRADE);
    }

    /** Returns whether the upgrade is paid once the store has answered. */
    public boolean purchase(int level) {
        return billing.purchase(UPGRADE);
    }
}

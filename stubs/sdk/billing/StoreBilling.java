package billing;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the app store's billing service, which can't be had here (not the real one).
 * Nothing can be bought through it: every purchase answers unpaid. Only a test may mark a product
 * as paid, through the package-private set below.
 */
public class StoreBilling {
    static final Set<String> paid = new HashSet<>();

    public boolean isPurchased(String product) {
        return paid.contains(product);
    }

    /** Answers whether the product is paid: the purchase itself never goes through here. */
    public boolean purchase(String product) {
        return isPurchased(product);
    }
}

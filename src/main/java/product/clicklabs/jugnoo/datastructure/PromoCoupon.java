/*
 * Coupons and promotions share this base so one list can hold both; toString returns the title.
 */
package product.clicklabs.jugnoo.datastructure;

import java.io.Serializable;

/**
 * An offer the user can apply to a ride: a coupon or a promotion.
 */
public abstract class PromoCoupon implements Serializable {

    public abstract int getId();

    public abstract String getTitle();

    @Override
    public String toString() {
        return getTitle();
    }
}

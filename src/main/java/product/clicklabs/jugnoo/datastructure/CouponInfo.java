/*
 * A coupon read from coupon_id and title. HomeActivity builds one with id -1 to stand for no offer
 * and for the offer dialog's cancel row.
 */
package product.clicklabs.jugnoo.datastructure;

import com.google.gson.annotations.SerializedName;

public class CouponInfo extends PromoCoupon {

    @SerializedName("coupon_id")
    private int id;
    @SerializedName("title")
    private String title;

    public CouponInfo(int id, String title) {
        this.id = id;
        this.title = title;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }
}

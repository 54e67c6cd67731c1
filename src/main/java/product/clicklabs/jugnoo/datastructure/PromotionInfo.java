/*
 * A promotion read from promo_id, title and terms_n_conds. Unlike a coupon it carries terms, and
 * its id comes from a different key, so a coupon and a promotion can share an id number.
 */
package product.clicklabs.jugnoo.datastructure;

import com.google.gson.annotations.SerializedName;

public class PromotionInfo extends PromoCoupon {

    @SerializedName("promo_id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("terms_n_conds")
    private String terms;

    public PromotionInfo(int id, String title, String terms) {
        this.id = id;
        this.title = title;
        this.terms = terms;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getTerms() {
        return terms;
    }
}

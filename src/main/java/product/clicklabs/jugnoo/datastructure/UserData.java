/*
 * Gson fills it from the login answer. Lists start empty, so a key the server leaves out gives an
 * empty list rather than null, though an explicit null in the JSON does replace it.
 * referralLeaderboardEnabled is an int flag that reads 0 when absent.
 */
package product.clicklabs.jugnoo.datastructure;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user, as the server's login answer describes them.
 */
public class UserData {
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("referral_code")
    public String referralCode;
    @SerializedName("referral_leaderboard_enabled")
    public int referralLeaderboardEnabled;
    @SerializedName("menu_tags")
    public List<String> menuTags = new ArrayList<>();
    @SerializedName("coupons")
    public List<CouponInfo> coupons = new ArrayList<>();
    @SerializedName("promotions")
    public List<PromotionInfo> promotions = new ArrayList<>();
}

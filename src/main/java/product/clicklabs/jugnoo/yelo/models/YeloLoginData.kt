/*
 * Holds the data Gson reads from a login response: web URLs, ids and an access token.
 */
package product.clicklabs.jugnoo.yelo.models

import com.google.gson.annotations.SerializedName

data class YeloLoginData(
        @SerializedName("yelo_customer_web_login_url") val yeloCustomerWebLoginUrl: String? = null,
        @SerializedName("yelo_customer_web_history_url") val yeloCustomerWebHistoryUrl: String? = null,
        @SerializedName("yelo_customer_web_wallet_url") val yeloCustomerWebWalletUrl: String? = null,
        @SerializedName("yelo_customer_web_loyalty_points_url") val yeloCustomerWebLoyaltyPointsUrl: String? = null,
        @SerializedName("yelo_customer_web_gift_card_url") val yeloCustomerWebGiftCardUrl: String? = null,
        @SerializedName("yelo_vendor_id") val yeloVendorId: Long? = null,
        @SerializedName("yelo_access_token") val yeloAccessToken: String? = null,
        @SerializedName("yelo_marketplace_user_id") val yeloMarketplaceUserId: Long? = null,
        @SerializedName("yelo_marketplace_reference_Id") val yeloMarketplaceReferanceId: String? = null
)

/*
 * Gson model of one page of referral logs, in which every field may be null;
 * ReferralLeaderboardItemDetailFragment turns each Log into one row.
 */
package product.clicklabs.jugnoo.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * A page of the user's referral logs in the campaign.
 */
data class LeaderboardItemResponse(
    @SerializedName("logs") val logs: List<Log>? = null
) {
    data class Log(
        @SerializedName("name") val name: String?,
        @SerializedName("date") val date: String?,
        @SerializedName("status") val status: String?
    )
}

/*
 * Gson model of the referral leaderboard, which ReferralLeaderboardFragmentNew shows one entry per
 * line.
 */
package product.clicklabs.jugnoo.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * The referral campaign's leaderboard.
 */
data class LeaderboardResponse(
    @SerializedName("campaign_name") val campaignName: String? = null,
    @SerializedName("leaderboard") val leaderboard: List<Entry>? = null
) {
    /**
     * rank and referrals are non-null Ints, so when a value is absent from the JSON it reads as 0.
     */
    data class Entry(
        @SerializedName("rank") val rank: Int,
        @SerializedName("name") val name: String?,
        @SerializedName("referrals") val referrals: Int
    )
}

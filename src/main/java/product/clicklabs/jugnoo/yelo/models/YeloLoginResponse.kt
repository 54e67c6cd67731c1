/*
 * Puts the login data under the JSON key "data" in a FeedCommonResponse.
 */
package product.clicklabs.jugnoo.yelo.models

import com.google.gson.annotations.SerializedName
import com.mimevo.feed.models.FeedCommonResponse

data class YeloLoginResponse(
        @SerializedName("data") val data: YeloLoginData? = null
) : FeedCommonResponse()

package product.clicklabs.jugnoo.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * Body of a Branch link request: the link's data and the app's Branch key and secret.
 */
data class BranchUrlRequest(
    @SerializedName("data") val data: Map<String, String>,
    @SerializedName("branch_key") val key: String,
    @SerializedName("branch_secret") val secret: String
)

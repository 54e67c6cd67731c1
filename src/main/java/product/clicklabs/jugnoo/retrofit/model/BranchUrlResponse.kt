/*
 * The link Branch returns, which is null when the answer has no url.
 */
package product.clicklabs.jugnoo.retrofit.model

import com.google.gson.annotations.SerializedName

data class BranchUrlResponse(@SerializedName("url") val url: String? = null)

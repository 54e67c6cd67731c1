/*
 * Holds one stop's coordinates and optional address, which Gson maps to the JSON keys of the same
 * names.
 */
package product.clicklabs.jugnoo.retrofit.model

import com.google.gson.annotations.SerializedName

data class WayPointLocation(
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double,
    @SerializedName("address") val address: String? = null
)

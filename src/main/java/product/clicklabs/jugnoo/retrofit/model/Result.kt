/*
 * Gson model of a place: its name and address, plus the coordinates reached as geometry?.location.
 */
package product.clicklabs.jugnoo.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * A place in a place-details answer: its name, address and position.
 */
data class Result(
    @SerializedName("name") val name: String? = null,
    @SerializedName("formatted_address") val formattedAddress: String? = null,
    @SerializedName("geometry") val geometry: Geometry? = null
) {
    data class Geometry(@SerializedName("location") val location: Location? = null)

    /**
     * lat and lng are non-null Doubles, so a value missing from the JSON reads as 0.0.
     */
    data class Location(@SerializedName("lat") val lat: Double, @SerializedName("lng") val lng: Double)
}

package product.clicklabs.jugnoo.retrofit.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A rental or outstation package: its time and distance allowance and its fixed fare.
 * returnTrip is 1 for a round trip and 0 for one way.
 */
data class Package(
    @SerializedName("package_id") val packageId: Int = 0,
    @SerializedName("package_name") val packageName: String? = null,
    @SerializedName("return_trip") val returnTrip: Int? = null,
    @SerializedName("distance") val distance: Double? = null,
    @SerializedName("duration") val duration: Double? = null,
    @SerializedName("fare") val fare: Double? = null
) : Serializable

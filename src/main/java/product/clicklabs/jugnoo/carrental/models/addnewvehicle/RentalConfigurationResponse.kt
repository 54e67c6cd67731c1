/*
 * Gson shape of the rental set-up answer, nested as data, then operator_configuration, then the
 * vehicle's make and model. Every level is nullable, so readers must null-check each step down.
 */
package product.clicklabs.jugnoo.carrental.models.addnewvehicle

import com.google.gson.annotations.SerializedName

/**
 * The rental set-up of a vehicle the owner added.
 */
data class RentalConfigurationResponse(@SerializedName("data") val data: Data? = null) {
    data class Data(@SerializedName("operator_configuration") val operator_configuration: OperatorConfiguration? = null)

    data class OperatorConfiguration(
        @SerializedName("vehicle_make") val vehicleMake: String? = null,
        @SerializedName("vehicle_model") val vehicleModel: String? = null
    )
}

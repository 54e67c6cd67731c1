/*
 * Each constant carries a fixed integer that getType returns: RENTAL gives 2 and OUTSTATION gives
 * 3.
 */
package product.clicklabs.jugnoo.retrofit.model

/**
 * Ride types of the services that come with packages; the number is the server's ride_type.
 */
enum class ServiceTypeValue(private val type: Int) {
    RENTAL(2),
    OUTSTATION(3);

    fun getType(): Int = type
}

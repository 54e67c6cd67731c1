/*
 * Holds a scheduled ride's pickup time and address, both defaulting to empty strings.
 */
package product.clicklabs.jugnoo.home.models

data class ScheduleRideRequest (
        val pickupTime: String = "",
        val pickupAddress: String = "")

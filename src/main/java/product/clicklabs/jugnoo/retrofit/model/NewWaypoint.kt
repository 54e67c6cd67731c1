/*
 * Request model wrapping a single waypoint location.
 */
package product.clicklabs.jugnoo.retrofit.model

data class NewWaypoint(
    val location: WayPointLocation
)
